/*
 * Receives the outcome of a RuStore purchase task and either turns it into a numeric code for
 * PurchaseManager.reportResult or starts the next step. For kinds 0 to 2 a successful result is
 * treated as the purchase list. That list is first passed to processPurchases, then scanned for
 * this listener's product id, and the first match decides the code. Kind 2 can chain a
 * deletePurchase call whose listener is kind 3, so that call's completion is reported through the
 * default branch. Kind 1 queries again through queryPurchase when no confirmed match is found or
 * the task fails.
 */
package app.reminder;

import androidx.annotation.NonNull;

import java.util.List;

import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;
import ru.rustore.sdk.core.exception.RuStoreApplicationBannedException;
import ru.rustore.sdk.core.exception.RuStoreException;
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException;
import ru.rustore.sdk.core.exception.RuStoreOutdatedException;
import ru.rustore.sdk.core.exception.RuStoreUserBannedException;
import ru.rustore.sdk.core.exception.RuStoreUserUnauthorizedException;
import ru.rustore.sdk.core.tasks.OnCompleteListener;

/**
 * kind selects the handling: 0 checks one product, 1 confirms or re-queries, 2 checks before
 * calling deletePurchase(productId), and any other kind reports the raw outcome. Reported codes use 1xx for
 * kind 0, 2xx for kind 1 and 3xx for later kinds.
 */
public final class PurchaseResultListener implements OnCompleteListener {
    public final PurchaseManager handler;
    public final String productId;
    public final int kind;

    public PurchaseResultListener(PurchaseManager handler, String productId, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.productId = productId;
    }

    @Override
    public final void onSuccess(@NonNull Object object) {
        int kind1 = this.kind;
        PurchaseManager rh = this.handler;
        String productId = this.productId;
        // The default label sits before case 0, but switch matches by value, so kind 0 still
        // reaches its own branch.
        switch (kind1) {
            case 1:
                PurchaseManager.processPurchases(
                        rh, (List<Purchase>) object);
                // Kind 1 needs the product id and CONFIRMED on the same purchase. An empty list,
                // or only unconfirmed matches, falls through to queryPurchase.
                for( Purchase purchase : (List<Purchase>)object)
                    if (purchase.getPurchaseState() == PurchaseState.CONFIRMED && productId.equals(purchase.getProductId()))
                    {
                        PurchaseManager.reportResult(rh, productId, 201, "");
                        return;
                    }
                PurchaseManager.queryPurchase(rh, productId);
                return;
            case 2:
                PurchaseManager.processPurchases(
                        rh, (List<Purchase>) object);
                // Only the first purchase with this product id is examined, and its state alone
                // decides between deleting it and reporting 302.
                for( Purchase purchase : (List<Purchase>)object)
                    if (productId.equals(purchase.getProductId()))
                    {
                        if (purchase.getPurchaseState() == PurchaseState.CONFIRMED)
                            rh.billingClient.getPurchasesUseCase().deletePurchase(productId).addOnCompleteListener(new PurchaseResultListener(rh, productId, 3));
                        else PurchaseManager.reportResult(rh, productId, 302, "");
                        return;
                    }
                PurchaseManager.reportResult(rh, productId, 301, "");
                return;
            default:
                // object is not cast here, so any result type is accepted and reported in its
                // string form.
                String msg = "result=" + object;
                PurchaseManager.reportResult(rh, productId, 300, msg);
                break;
            case 0:
                PurchaseManager.processPurchases(
                        rh, (List<Purchase>) object);
                // For example, one matching purchase that is not CONFIRMED yields 103, and an
                // empty list yields 101.
                for( Purchase purchase : (List<Purchase>)object)
                    if (productId.equals(purchase.getProductId()))
                    {
                        if (purchase.getPurchaseState() == PurchaseState.CONFIRMED)
                            PurchaseManager.reportResult(rh, productId, 100, "");
                        else PurchaseManager.reportResult(rh, productId, 103, "");
                        return;
                    }
                PurchaseManager.reportResult(rh, productId, 101, "");
                break;
        }

    }

    @Override
    public final void onFailure(@NonNull Throwable throwable) {
        int kind1 = this.kind;
        PurchaseManager rh = this.handler;
        String productId = this.productId;
        switch (kind1) {
            case 1:
                PurchaseManager.queryPurchase(rh, productId);
                break;
            case 2:
                // A kind 2 failure still makes the same deletePurchase(productId) call as a confirmed purchase.
                rh.billingClient.getPurchasesUseCase().deletePurchase(productId).addOnCompleteListener(new PurchaseResultListener(rh, productId, 3));
                break;
            default:
                // Whether the store is installed splits failures of kind 3 and above into 303 and
                // 304.
                if(PurchaseManager.isStoreInstalled(rh))
                    PurchaseManager.reportResult(rh, productId, 303, throwable.getLocalizedMessage());
                else PurchaseManager.reportResult(rh, productId, 304, throwable.getLocalizedMessage());
                break;
            case 0:
                // The types are tested top to bottom and the first match picks the code, so the
                // RuStoreException test only catches what the specific types above it did not.
                if (throwable instanceof RuStoreNotInstalledException) {
                    PurchaseManager.reportResult(rh, productId, 106, throwable.getLocalizedMessage());
                } else if (throwable instanceof RuStoreOutdatedException) {
                    PurchaseManager.reportResult(rh, productId, 150, throwable.getLocalizedMessage());
                } else if (throwable instanceof RuStoreApplicationBannedException) {
                    PurchaseManager.reportResult(rh, productId, 151, throwable.getLocalizedMessage());
                } else if (throwable instanceof RuStoreUserUnauthorizedException) {
                    PurchaseManager.reportResult(rh, productId, 152, throwable.getLocalizedMessage());
                } else if (throwable instanceof RuStoreUserBannedException) {
                    PurchaseManager.reportResult(rh, productId, 153, throwable.getLocalizedMessage());
                } else if (throwable instanceof RuStoreException) {
                    PurchaseManager.reportResult(rh, productId, 154, throwable.getLocalizedMessage());
                } else if (throwable instanceof H4.u_2) {
                    PurchaseManager.reportResult(rh, productId, 104, throwable.getLocalizedMessage());
                } else {
                    // A failure of none of the listed types is reported as 106, the same code as
                    // RuStoreNotInstalledException, when the store is not installed, and as 155
                    // otherwise.
                    if(PurchaseManager.isStoreInstalled(rh))
                        PurchaseManager.reportResult(rh, productId, 155, throwable.getLocalizedMessage());
                    else PurchaseManager.reportResult(rh, productId, 106, throwable.getLocalizedMessage());
                }
                break;
        }

    }
}
