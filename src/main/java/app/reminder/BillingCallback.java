/*
 * Receives the billing library's asynchronous results for one product id and turns each into a
 * numeric status, passed to PlayBillingHandler.handleBillingResult along with the BillingResult.
 * One class serves four listener roles: purchase updates, purchase queries, product-details
 * lookups that go on to launch the purchase flow, and consume results. The type field matters only
 * for purchase queries. There, type 1 consumes an owned purchase, and other types just report its
 * state. Purchase lists are handed to acknowledgePurchases before they are checked.
 */
package app.reminder;

import android.text.TextUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class BillingCallback implements PurchasesUpdatedListener, PurchasesResponseListener, ProductDetailsResponseListener, ConsumeResponseListener {
    /**
     * Picks the branch in onQueryPurchasesResponse. PurchaseHandler creates type 1 or 2, and the
     * consume step here creates type 4.
     */
    public final int type;

    public final PlayBillingHandler owner;
    public final String sku;

    public BillingCallback(PlayBillingHandler container, String code, int kind) {
        type = kind;
        owner = container;
        sku = code;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List purchases) {
        PlayBillingHandler handler = owner;
        String code = sku;
        // Response code 0 is the library's OK, 7 means the item is already owned and 1 means the
        // user cancelled.
        switch (result.getResponseCode()) {
            case 0:
                if (purchases == null) {
                    handler.handleBillingResult(code, 254, result);
                }
                else
                {
                    // All returned purchases go to acknowledgePurchases before any of them is
                    // checked against this sku.
                    handler.acknowledgePurchases(purchases);
                    boolean isPurchased = false;
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        // Every purchase listing this sku reports its own status, so two matching
                        // purchases give two reports. 256 follows only when none matched.
                        if (purchase.getProducts().contains(code)) {
                            isPurchased = true;
                            int state = purchase.getPurchaseState();
                            switch (state) {
                                case 1:
                                    // Purchased
                                    handler.handleBillingResult(code, 200, result);
                                    break;
                                case 2:
                                    // Pending
                                    handler.handleBillingResult(code, 202, result);
                                    break;
                                default:
                                    handler.handleBillingResult(code, 255, result);
                                    break;
                            }
                        }
                    }
                    if (!isPurchased) {
                        handler.handleBillingResult(code, 256, result);
                    }
                }
                break;
            case 7:
                handler.handleBillingResult(code, 201, result);
                break;
            case 1:
                handler.handleBillingResult(code, 203, result);
                break;
            default:
                handler.handleBillingResult(code, 257, result);
                break;
        }
    }

    public void onConsumeResponse(BillingResult result, String purchaseToken) {
        PlayBillingHandler handler = owner;
        String code = sku;
        if (result.getResponseCode() == 0) {
            handler.handleBillingResult(code, 300, result);
        } else {
            handler.handleBillingResult(code, 303, result);
        }
    }

    public void onProductDetailsResponse(BillingResult result, List extra) {
        PlayBillingHandler handler = owner;
        String code = sku;
        switch (result.getResponseCode()) {
            case 0:
                ProductDetails productDetails = null;
                // Takes the first details entry whose product id equals the sku. When no entry
                // matches, 252 is reported.
                for (int i = 0, j = extra.size(); i < j; i++) {
                    ProductDetails details = (ProductDetails) extra.get(i);
                    if (code.equals(details.getProductId())) {
                        productDetails = details;
                        break;
                    }
                }
                if (productDetails == null) {
                    handler.handleBillingResult(code, 252, result);
                    break;
                }
                BillingFlowParams.ProductDetailsParams.Builder flow = BillingFlowParams.ProductDetailsParams.newBuilder();
                flow.setProductDetails(productDetails);
                BillingFlowParams.ProductDetailsParams productParams = flow.build();
                ArrayList productList = new ArrayList<>();
                productList.add(productParams);
                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productList).build();
                // The host listener must be an ActivityHost so the flow gets an activity. Only a
                // failed launch is reported here, as 253; the flow's outcome arrives later through
                // the client's purchases-updated listener.
                BillingResult flowResult = handler.billingClient.launchBillingFlow(((ActivityHost)handler.listener).getActivity(), flowParams);
                if (flowResult.getResponseCode() != 0) {
                    handler.handleBillingResult(code, 253, flowResult);
                }
                break;
            default:
                handler.handleBillingResult(code, 251, result);
                break;
        }
    }

    public void onQueryPurchasesResponse(BillingResult result, List iapPurchases) {
        PlayBillingHandler handler = owner;
        // Type 1 consumes an owned purchase and reports in the 300 range. Every other type only
        // reports the purchase state, in the 100 range.
        switch (type) {
            case 1:
                String code2 = sku;
                switch (result.getResponseCode()) {
                    case 0:
                        handler.acknowledgePurchases(iapPurchases);
                        Purchase purchaseData = null;
                        // Only the first purchase listing the sku is used.
                        for (Purchase purchase : (List<Purchase>) iapPurchases) {
                            if (purchase.getProducts().contains(code2)) {
                                purchaseData = purchase;
                                break;
                            }
                        }
                        if (purchaseData == null) {
                            handler.handleBillingResult(code2, 301, result);
                            break;
                        } else {
                            int state = purchaseData.getPurchaseState();
                            // Only a purchase in state 1, purchased, is consumed. Pending or other
                            // states report 302.
                            if (state != 1) {
                                handler.handleBillingResult(code2, 302, result);
                                break;
                            } else {
                                String token = purchaseData.getPurchaseToken();
                                if (token == null) {
                                    // A purchased entry without a token stops here with an
                                    // exception instead of a status report.
                                    throw new IllegalArgumentException("Purchase token must be set");
                                } else
                                {
                                    // Acknowledge the found purchase
                                    ConsumeParams.Builder query = ConsumeParams.newBuilder();
                                    query.setPurchaseToken(token);
                                    // The consume result returns to onConsumeResponse of a new
                                    // callback for the same sku, which reports 300 on success and
                                    // 303 otherwise.
                                    handler.billingClient.consumeAsync(query.build(), new BillingCallback(handler, code2, 4));
                                }
                            }
                        }
                        break;
                    default:
                        // A failed query reports 351 on the consume path and 150 on the state path
                        // below.
                        handler.handleBillingResult(code2, 351, result);
                        break;
                }
                break;
            default:
                String code1 = sku;
                switch (result.getResponseCode()) {
                    case 0:
                        handler.acknowledgePurchases(iapPurchases);
                        // The first purchase listing the sku decides the status and returns at
                        // once. 101 is reported only when no purchase lists it.
                        for (Purchase purchase : (List<Purchase>) iapPurchases) {
                            if (purchase.getProducts().contains(code1)) {
                                int state = purchase.getPurchaseState();
                                switch (state) {
                                    case 1:
                                        // Purchased
                                        handler.handleBillingResult(code1, 100, result);
                                        break;
                                    case 2:
                                        // Pending
                                        handler.handleBillingResult(code1, 102, result);
                                        break;
                                    default:
                                        handler.handleBillingResult(code1, 103, result);
                                        break;
                                }
                                return;
                            }
                        }
                        handler.handleBillingResult(code1, 101, result);
                        break;
                    default:
                        handler.handleBillingResult(code1, 150, result);
                        break;
                }
                break;
        }
    }
}
