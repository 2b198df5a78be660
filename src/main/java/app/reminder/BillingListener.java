package app.reminder;

import com.android.billingclient.api.Purchase;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.List;

public final class BillingListener implements z0.f_2
{
    public final PlayBillingHandler owner;
    public final int mode;

    public BillingListener(PlayBillingHandler owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void a(z0.c_2 billingResult, List purchases) {
        switch (mode)
        {
            case 0:
            PlayBillingHandler playBillingHandler0 = owner;
            int responseCode0 = billingResult.a;
            Objects.toString(purchases);
            billingResult.toString();
            if ((responseCode0 == 0) && (purchases != null))
            {
                playBillingHandler0.acknowledgePurchases(purchases);
            }
            break;
            default:
            PlayBillingHandler playBillingHandler1 = owner;
            int responseCode1 = billingResult.a;
            Objects.toString(purchases);
            billingResult.toString();
            if ((responseCode1 == 0) && (purchases != null)) {
                playBillingHandler1.acknowledgePurchases(purchases);
                for (Purchase purchase : (List<Purchase>) purchases) {
                    if (purchase.b() == 1) {       //purchased
                        ArrayList<String> arrayList = purchase.a();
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
