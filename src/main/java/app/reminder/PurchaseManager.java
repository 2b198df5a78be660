package app.reminder;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

import ru.rustore.sdk.billingclient.model.product.ProductType;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;
import ru.rustore.sdk.core.tasks.TaskHelper;

public final class PurchaseManager extends StoreLauncher
{
    public final Context context;
    public final int clientId;
    public final ActivityHost listener;
    public final ru.rustore.sdk.billingclient.e.b_2 billingClient;

    public PurchaseManager(Context appContext, int externalId, ActivityHost activityHost)
    {
        context=appContext;
        clientId=externalId;
        listener=activityHost;
        billingClient=new ru.rustore.sdk.billingclient.e.b_2(appContext);
    }

    @Override
    public final void release(){}

    // Хелпер проверки установлен ли RuStore
    public static boolean isStoreInstalled(PurchaseManager purchaseManager)
    {
        PackageManager packageManager=purchaseManager.context.getPackageManager();

        try{packageManager.getApplicationInfo(getStorePackage(),0);return true;}
        catch(PackageManager.NameNotFoundException e){return false;}
    }

    // Обработать список покупок: незавершенные удалить, оплаченные потребляемые подтвердить
    public static void processPurchases(PurchaseManager controller, List purchaseList)
    {
        Iterator iterator=purchaseList.iterator();
        while(iterator.hasNext())
        {
            Purchase purchase=(Purchase)iterator.next();
            String purchaseId=purchase.getPurchaseId();
            if(purchaseId==null) continue;
            PurchaseState purchaseState=purchase.getPurchaseState();
            if(purchaseState==null) continue;
            int value=purchaseState.ordinal();
            ru.rustore.sdk.billingclient.e.b_2 billingClient=controller.billingClient;
            switch(value)
            {
                case 0:
                case 1:
                {
                    String str=purchase.toString();
                    billingClient.a.b(purchaseId);
                    break;
                }
                case 3:
                {
                    if(purchase.getProductType()==ProductType.CONSUMABLE)
                    {
                        String str=purchase.toString();
                        PurchasesUseCase purchasesUseCase=billingClient.a;
                        purchasesUseCase.getClass();
                        TaskHelper taskHelper=TaskHelper.a;
                        n6.d_2 dispatcher=g6.A_2.b;
                        Q6.a_2 queryFunction=new Q6.a_2(purchasesUseCase,purchaseId,null,0);
                        taskHelper.getClass();
                        TaskHelper.a(dispatcher,queryFunction);
                    }
                    break;
                }
            }
        }
    }

    // Запустить покупку товара
    public static void queryPurchase(PurchaseManager controller, String purchaseId)
    {
        PurchasesUseCase useCase=controller.billingClient.a;
        useCase.getClass();
        TaskHelper taskHelper=TaskHelper.a;
        Q6.d_2 task=new Q6.d_2(useCase,purchaseId,null);
        n6.e_2 dispatcher=g6.A_2.a;
        taskHelper.getClass();
        TaskHelper.a(dispatcher,task).a(new PurchaseCallback(controller,purchaseId,useCase));
    }

    @Override
    public final void checkPurchases(String purchaseId, int purchaseState)
    {
        ru.rustore.sdk.billingclient.e.b_2 client=billingClient;
        PurchasesUseCase purchasesUseCase;
        TaskHelper taskHelper;
        n6.d_2 dispatcher=g6.A_2.b;
        switch(purchaseState)
        {
            case 1:
            {
                purchasesUseCase=client.a;
                purchasesUseCase.getClass();
                taskHelper=TaskHelper.a;
                Q6.b_2 queryFunction1=new Q6.b_2(purchasesUseCase,null);
                taskHelper.getClass();
                PurchaseResultListener resultListener1=new PurchaseResultListener(this,purchaseId,0);
                TaskHelper.a(dispatcher,queryFunction1).a(resultListener1);
                break;
            }
            case 2:
            {
                purchasesUseCase=client.a;
                purchasesUseCase.getClass();
                taskHelper=TaskHelper.a;
                Q6.b_2 queryFunction2=new Q6.b_2(purchasesUseCase,null);
                taskHelper.getClass();
                PurchaseResultListener resultListener2=new PurchaseResultListener(this,purchaseId,1);
                TaskHelper.a(dispatcher,queryFunction2).a(resultListener2);
                break;
            }
            case 3:
            {
                purchasesUseCase=client.a;
                purchasesUseCase.getClass();
                taskHelper=TaskHelper.a;
                Q6.b_2 queryFunction3=new Q6.b_2(purchasesUseCase,null);
                taskHelper.getClass();
                PurchaseResultListener resultListener3=new PurchaseResultListener(this,purchaseId,2);
                TaskHelper.a(dispatcher,queryFunction3).a(resultListener3);
                break;
            }
        }
    }

    public static void reportResult(PurchaseManager controller, String itemId, int result, String details)
    {
        int eventType=result/100; // категория результата
        BillingResultEvent billingEvent=new BillingResultEvent(2000,eventType,itemId,result,details,controller.clientId);
        controller.listener.attachTo(billingEvent);
    }

    public static String getStorePackage(){return PatternCodec.xorDecode(new byte[]{});}
    public static String getBillingPackage(){return PatternCodec.xorDecode(new byte[]{});}
}
