/*
 * Reacts to the billing client's connection result by starting the next step of one of three flows
 * for a single product id. Kind 1 goes on to load product details. Kind 0 queries in-app purchases
 * to report their state. Any other kind queries them so an owned item can be consumed. When setup
 * fails, each flow reports its own status, picking between two codes by whether the Play Store is
 * installed.
 */
package app.reminder;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;

public final class PurchaseHandler implements BillingClientStateListener {

    public final int kind;
    public final PlayBillingHandler owner;
    public final String sku;

    public PurchaseHandler(PlayBillingHandler container, String code, int ways) {
        this.kind = ways;
        this.owner = container;
        this.sku = code;
    }

    public final void onBillingSetupFinished(BillingResult result) {
        PlayBillingHandler handler = owner;
        String code = sku;
        // Each kind has its own status pair for a failed setup: 250 or 204 for details, 105 or 106
        // for the state check, and 350 or 304 for consuming.
        switch (kind) {
            case 1:
                if (result.getResponseCode() == 0) {
                    handler.queryProductDetails(code);
                }
                else
                {
                    if (PlayBillingHandler.isPlayStoreInstalled(handler)) {
                        handler.handleBillingResult(code, 250, result);
                    } else {
                        handler.handleBillingResult(code, 204, result);
                    }
                }
                break;
            case 0:
                if (result.getResponseCode() == 0) {
                    // Retrieve in-app purchases
                    QueryPurchasesParams.Builder fetch = QueryPurchasesParams.newBuilder();
                    fetch.setProductType("inapp");
                    QueryPurchasesParams copy = fetch.build();
                    // Type 2 sends the result to the state-reporting branch of BillingCallback.
                    handler.billingClient.queryPurchasesAsync(copy, new BillingCallback(handler, code, 2));
                }
                else
                {
                    if (PlayBillingHandler.isPlayStoreInstalled(handler)) {
                        handler.handleBillingResult(code, 105, result);
                    } else {
                        handler.handleBillingResult(code, 106, result);
                    }
                }
                break;
            default:
                if (result.getResponseCode() == 0) {
                    // Retrieve in-app purchases
                    QueryPurchasesParams.Builder fetch = QueryPurchasesParams.newBuilder();
                    fetch.setProductType("inapp");
                    QueryPurchasesParams copy = fetch.build();
                    // Type 1 sends the result to the branch that consumes a purchased item.
                    handler.billingClient.queryPurchasesAsync(copy, new BillingCallback(handler, code, 1));
                }
                else
                {
                    if (PlayBillingHandler.isPlayStoreInstalled(handler)) {
                        handler.handleBillingResult(code, 350, result);
                    } else {
                        handler.handleBillingResult(code, 304, result);
                    }
                }
                break;
        }
    }

    /**
     * A lost connection is not retried here.
     */
    public final void onBillingServiceDisconnected() {
        // Nothing to do
    }
}
