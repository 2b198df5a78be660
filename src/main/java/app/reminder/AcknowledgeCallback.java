package app.reminder;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Answer to PlayBillingHandler.acknowledgePurchases. The purchase state has already been reported
 * by the query that found the purchase, so the answer needs no report: an unacknowledged purchase
 * is sent again by the next query.
 */
public final class AcknowledgeCallback implements AcknowledgePurchaseResponseListener {
    public final PlayBillingHandler owner;
    public final int kind;
    public final Purchase purchase;

    public AcknowledgeCallback(PlayBillingHandler owner, int kind, Purchase purchase) {
        this.owner = owner;
        this.kind = kind;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
    }
}
