/*
 * Turns the outcome of a RuStore purchase task into a numeric result code and hands it to
 * PurchaseManager.reportResult, keyed by the purchaseId given at construction. Failures are mapped
 * by exception type, tested in order so the first match wins. Successful task results are split by
 * PaymentResult subtype: the store-side purchase is deleted for cancelled or failed payments and
 * confirmed for successful ones before reporting. Each path reports exactly once.
 */
package app.reminder;

import ru.rustore.sdk.billingclient.model.purchase.PaymentResult;
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;
import ru.rustore.sdk.core.exception.RuStoreApplicationBannedException;
import ru.rustore.sdk.core.exception.RuStoreException;
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException;
import ru.rustore.sdk.core.exception.RuStoreOutdatedException;
import ru.rustore.sdk.core.exception.RuStoreUserBannedException;
import ru.rustore.sdk.core.exception.RuStoreUserUnauthorizedException;
import ru.rustore.sdk.core.tasks.OnCompleteListener;

// Обработчик результата покупки в RuStore.
public final class PurchaseCallback implements OnCompleteListener
{
    /**
     * Supplies the context for the install check and the listener that receives each report.
     */
    public final PurchaseManager controller;
    public final String purchaseId;
    /**
     * The use case the purchase was launched from; used to delete or confirm the purchase it
     * produced.
     */
    public final PurchasesUseCase purchases;

    public PurchaseCallback(PurchaseManager purchaseController, String purchaseId, PurchasesUseCase purchaseUseCase)
    {
        this.controller=purchaseController;
        this.purchaseId=purchaseId;
        this.purchases=purchaseUseCase;
    }

    @Override
    public final void onFailure(Throwable error)
    {
        // The specific RuStore exceptions are tested before the general RuStoreException, so that
        // if they also match it they keep their own codes instead of 250.
        if(error instanceof RuStoreNotInstalledException)
        {
            PurchaseManager.reportResult(controller,purchaseId,204,error.getLocalizedMessage()); // RuStore is not installed
            return;
        }

        if(error instanceof RuStoreOutdatedException)
        {
            PurchaseManager.reportResult(controller,purchaseId,203,error.getLocalizedMessage()); // RuStore app is outdated
            return;
        }

        if(error instanceof RuStoreUserUnauthorizedException)
        {
            PurchaseManager.reportResult(controller,purchaseId,203,error.getLocalizedMessage()); // RuStore user is not authorized
            return;
        }

        if(error instanceof RuStoreApplicationBannedException)
        {
            PurchaseManager.reportResult(controller,purchaseId,203,error.getLocalizedMessage()); // Application is banned
            return;
        }

        if(error instanceof RuStoreUserBannedException)
        {
            PurchaseManager.reportResult(controller,purchaseId,203,error.getLocalizedMessage()); // User is banned
            return;
        }

        if(error instanceof RuStoreException)
        {
            PurchaseManager.reportResult(controller,purchaseId,250,error.getLocalizedMessage()); // Unknown error
            return;
        }

        // A non-RuStore error is classified by checking the package manager directly: 251 if the
        // store app is present, 204 if not.
        if(PurchaseManager.isStoreInstalled(controller))
            PurchaseManager.reportResult(controller,purchaseId,251,error.getLocalizedMessage()); // Unknown error
        else
            PurchaseManager.reportResult(controller,purchaseId,204,error.getLocalizedMessage()); // RuStore is not installed
    }

    @Override
    public final void onSuccess(Object result)
    {
        // Assumes the task yields a PaymentResult; any other object throws ClassCastException
        // here.
        PaymentResult paymentResult=(PaymentResult)result;

        if(paymentResult instanceof PaymentResult.Cancelled)
        {
            // The id deleted comes from the cancelled result, while the report still carries the
            // purchaseId given at construction.
            purchases.deletePurchase(((PaymentResult.Cancelled)paymentResult).getPurchaseId());
            PurchaseManager.reportResult(controller,purchaseId,203,paymentResult.toString()); // Пользователь отменил покупку
            return;
        }

        if(paymentResult instanceof PaymentResult.Failure)
        {
            PaymentResult.Failure paymentFailure=(PaymentResult.Failure) paymentResult;
            String failedId=paymentFailure.getPurchaseId();
            // A failure may carry no purchase id. In that case nothing is deleted, but 252 is
            // still reported with the error code in the details.
            if(failedId!=null) purchases.deletePurchase(failedId);
            PurchaseManager.reportResult(controller,purchaseId,252,"Failure Code " + paymentFailure.getErrorCode()); // Payment failure
            return;
        }

        if(paymentResult instanceof PaymentResult.Success)
        {
            PaymentResult.Success paymentSuccess=(PaymentResult.Success) paymentResult;
            String confirmedId=paymentSuccess.getPurchaseId();
            // Подтвердить покупку
            purchases.confirmPurchase(confirmedId,null);
            // Reported as soon as confirmPurchase has been called; the value it returns is not
            // used.
            PurchaseManager.reportResult(controller,purchaseId,200,""); // Покупка совершена
            return;
        }

        // Reached only for a PaymentResult of some other subtype.
        PurchaseManager.reportResult(controller,purchaseId,253,paymentResult.toString()); // Неизвестный тип результата покупки
    }
}
