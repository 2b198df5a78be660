package ru.rustore.sdk.billingclient.usecase;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import ru.rustore.sdk.billingclient.model.purchase.PaymentResult;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException;
import ru.rustore.sdk.core.tasks.Task;

/**
 * Stand-in for the RuStore billing SDK (not served by any registry): the purchases of the user as
 * the store would answer them. Without the store app every call fails with
 * RuStoreNotInstalledException. With it, the user is unpaid: the list starts empty and nothing here
 * adds to it (there is no payment sheet, so a purchase ends as cancelled); only tests fill it.
 */
public final class PurchasesUseCase
{
    public static final List<Purchase> purchases = new ArrayList<>();

    private final Context context;

    public PurchasesUseCase(Context context)
    {
        this.context = context;
    }

    private boolean storeMissing()
    {
        try {
            context.getPackageManager().getApplicationInfo("ru.vk.store", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public Task<List<Purchase>> getPurchases()
    {
        if (storeMissing()) return new Task<>(null, new RuStoreNotInstalledException());
        return new Task<>(new ArrayList<>(purchases), null);
    }

    public Task<PaymentResult> purchaseProduct(String productId)
    {
        if (storeMissing()) return new Task<>(null, new RuStoreNotInstalledException());
        return new Task<>(new PaymentResult.Cancelled(null), null);
    }

    public Task<Void> confirmPurchase(String purchaseId, String developerPayload)
    {
        if (storeMissing()) return new Task<>(null, new RuStoreNotInstalledException());
        for (int i = 0; i < purchases.size(); i++) {
            Purchase p = purchases.get(i);
            if (p.getPurchaseId().equals(purchaseId))
                purchases.set(i, new Purchase(purchaseId, p.getProductId(), p.getProductType(), PurchaseState.CONFIRMED));
        }
        return new Task<>(null, null);
    }

    public Task<Void> deletePurchase(String purchaseId)
    {
        if (storeMissing()) return new Task<>(null, new RuStoreNotInstalledException());
        for (int i = purchases.size() - 1; i >= 0; i--)
            if (purchases.get(i).getPurchaseId().equals(purchaseId)) purchases.remove(i);
        return new Task<>(null, null);
    }
}
