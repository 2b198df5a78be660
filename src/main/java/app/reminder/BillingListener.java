/*
 * Receives purchase updates from the Play Billing client and forwards them to a
 * PlayBillingHandler. The mode fixed at construction picks the behaviour. Mode 0 only acknowledges
 * the purchases. Any other mode also reports each bought product to the handler.
 */
package app.reminder;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

public final class BillingListener implements PurchasesUpdatedListener
{
    public final PlayBillingHandler owner;
    public final int mode;

    public BillingListener(PlayBillingHandler owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        // Both branches act only when the response code is 0 and the purchase list is non-null. A
        // failed or empty update changes nothing.
        switch (mode)
        {
            case 0:
            PlayBillingHandler playBillingHandler0 = owner;
            int responseCode0 = billingResult.getResponseCode();
            Objects.toString(purchases);
            billingResult.toString();
            if ((responseCode0 == 0) && (purchases != null))
            {
                playBillingHandler0.acknowledgePurchases(purchases);
            }
            break;
            default:
            PlayBillingHandler playBillingHandler1 = owner;
            int responseCode1 = billingResult.getResponseCode();
            Objects.toString(purchases);
            billingResult.toString();
            if ((responseCode1 == 0) && (purchases != null)) {
                playBillingHandler1.acknowledgePurchases(purchases);
                // Only purchases whose state is 1 are reported. Each product id in such a purchase
                // is passed on separately with status 100. For example, one purchase holding two
                // products gives two handleBillingResult calls.
                for (Purchase purchase : (List<Purchase>) purchases) {
                    if (purchase.getPurchaseState() == 1) {       //purchased
                        List<String> arrayList = purchase.getProducts();
                        int count = arrayList.size();
                        for (int i = 0; i < count; i++) {
                            String paymentId = arrayList.get(i);
                            playBillingHandler1.handleBillingResult(paymentId, 100, billingResult);
                        }
                    }
                }
            }
            break;
        }
    }
}
