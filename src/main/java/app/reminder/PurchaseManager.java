/*
 * Connects the app to RuStore billing. It holds the billing client, starts purchases, queries
 * existing purchases on status requests, tidies up a list of purchases, and delivers result codes
 * to the ActivityHost listener as BillingResultEvent objects. queryPurchase attaches a
 * PurchaseCallback, which calls back into reportResult, so both starting a purchase and reporting
 * its result go through this class. The static helpers take the manager as an explicit argument.
 */
package app.reminder;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

import ru.rustore.sdk.billingclient.model.product.ProductType;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;
import ru.rustore.sdk.billingclient.RuStoreBillingClient;
import ru.rustore.sdk.billingclient.StandInBillingClient;
import ru.rustore.sdk.core.tasks.Task;

public final class PurchaseManager extends StoreLauncher
{
    public final Context context;
    /**
     * Copied into every BillingResultEvent that reportResult builds.
     */
    public final int clientId;
    public final ActivityHost listener;
    public final RuStoreBillingClient billingClient;

    public PurchaseManager(Context appContext, int externalId, ActivityHost activityHost)
    {
        context=appContext;
        clientId=externalId;
        listener=activityHost;
        billingClient=new StandInBillingClient(appContext);
    }

    /**
     * Does nothing on cancellation; no result is reported for it.
     */
    @Override
    public final void onCancelled(){}

    // Хелпер проверки установлен ли RuStore
    public static boolean isStoreInstalled(PurchaseManager purchaseManager)
    {
        PackageManager packageManager=purchaseManager.context.getPackageManager();

        // getApplicationInfo throws NameNotFoundException when no package by that name is
        // installed, and that is returned as false.
        try{packageManager.getApplicationInfo(getStorePackage(),0);return true;}
        catch(PackageManager.NameNotFoundException e){return false;}
    }

    // Обработать список покупок: незавершенные удалить, оплаченные потребляемые подтвердить
    public static void processPurchases(PurchaseManager controller, List purchaseList)
    {
        // Each purchase is handled on its own; entries with no id or no state are skipped.
        Iterator iterator=purchaseList.iterator();
        while(iterator.hasNext())
        {
            Purchase purchase=(Purchase)iterator.next();
            String purchaseId=purchase.getPurchaseId();
            if(purchaseId==null) continue;
            PurchaseState purchaseState=purchase.getPurchaseState();
            if(purchaseState==null) continue;
            // The raw enum ordinal decides the action, not the PurchaseStateMap table. Ordinals 0
            // and 1 are deleted, 3 is confirmed only for CONSUMABLE products, and every other
            // ordinal, including 2, is left untouched.
            int value=purchaseState.ordinal();
            RuStoreBillingClient billingClient=controller.billingClient;
            switch(value)
            {
                case 0:
                case 1:
                {
                    String str=purchase.toString();
                    billingClient.getPurchasesUseCase().deletePurchase(purchaseId);
                    break;
                }
                case 3:
                {
                    if(purchase.getProductType()==ProductType.CONSUMABLE)
                    {
                        String str=purchase.toString();
                        PurchasesUseCase purchasesUseCase=billingClient.getPurchasesUseCase();
                        purchasesUseCase.getClass();
                        purchasesUseCase.confirmPurchase(purchaseId,null);
                    }
                    break;
                }
            }
        }
    }

    // Запустить покупку товара
    public static void queryPurchase(PurchaseManager controller, String purchaseId)
    {
        // The callback gets this manager, the requested id and this same use case, so it can later
        // delete or confirm the purchase that results.
        PurchasesUseCase useCase=controller.billingClient.getPurchasesUseCase();
        useCase.getClass();
        useCase.purchaseProduct(purchaseId).addOnCompleteListener(new PurchaseCallback(controller,purchaseId,useCase));
    }

    @Override
    public final void onStatus(String purchaseId, int purchaseState)
    {
        RuStoreBillingClient client=billingClient;
        PurchasesUseCase purchasesUseCase;
        Task queryFunction;
        // States 1, 2 and 3 each fetch all purchases and give the listener mode 0, 1 or 2. Any
        // other value, including 0, does nothing.
        switch(purchaseState)
        {
            case 1:
            {
                purchasesUseCase=client.getPurchasesUseCase();
                purchasesUseCase.getClass();
                queryFunction=purchasesUseCase.getPurchases();
                PurchaseResultListener resultListener1=new PurchaseResultListener(this,purchaseId,0);
                queryFunction.addOnCompleteListener(resultListener1);
                break;
            }
            case 2:
            {
                purchasesUseCase=client.getPurchasesUseCase();
                purchasesUseCase.getClass();
                queryFunction=purchasesUseCase.getPurchases();
                PurchaseResultListener resultListener2=new PurchaseResultListener(this,purchaseId,1);
                queryFunction.addOnCompleteListener(resultListener2);
                break;
            }
            case 3:
            {
                purchasesUseCase=client.getPurchasesUseCase();
                purchasesUseCase.getClass();
                queryFunction=purchasesUseCase.getPurchases();
                PurchaseResultListener resultListener3=new PurchaseResultListener(this,purchaseId,2);
                queryFunction.addOnCompleteListener(resultListener3);
                break;
            }
        }
    }

    public static void reportResult(PurchaseManager controller, String itemId, int result, String details)
    {
        // Integer division keeps the hundreds digit, so every code PurchaseCallback sends, 200
        // through 253, falls into category 2.
        int eventType=result/100; // категория результата
        BillingResultEvent billingEvent=new BillingResultEvent(2000,eventType,itemId,result,details,controller.clientId);
        controller.listener.attachTo(billingEvent);
    }

    public static String getStorePackage(){return PatternCodec.xorDecode(new byte[]{});}
    public static String getBillingPackage(){return PatternCodec.xorDecode(new byte[]{});}
}
