package app.reminder;

/**
 * kind picks the flow. 1 queries product details; 0 and others query in-app purchases with
 * callback type 2 or 1. Each failure is reported by a status that depends on whether the Play
 * Store is installed.
 */
public final class PurchaseHandler {

    public final int kind;
    public final PlayBillingHandler owner;
    public final String sku;

    public PurchaseHandler(PlayBillingHandler container, String code, int ways) {
        this.kind = ways;
        this.owner = container;
        this.sku = code;
    }

    public final void onResult(z0.c_2 result) {
        PlayBillingHandler handler = owner;
        String code = sku;
        switch (kind) {
            case 1:
                if (result.a == 0) {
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
                if (result.a == 0) {
                    // Retrieve in-app purchases
                    l6.w_2 fetch = new l6.w_2(6);
                    fetch.d = "inapp";
                    // The query is passed as a copy of fetch.
                    l6.w_2 copy = new l6.w_2(fetch);
                    handler.billingClient.g(new BillingCallback(handler, code, 2), copy);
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
                if (result.a == 0) {
                    // Retrieve in-app purchases
                    l6.w_2 fetch = new l6.w_2(6);
                    fetch.d = "inapp";
                    l6.w_2 copy = new l6.w_2(fetch);
                    handler.billingClient.g(new BillingCallback(handler, code, 1), copy);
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
     * Intentionally empty.
     */
    public final void ping() {
        // Nothing to do
    }
}
