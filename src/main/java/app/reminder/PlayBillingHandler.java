/*
 * Drives the Play Billing client for one-time "inapp" products. onStatus takes a product id and a
 * request code and builds the client lazily. When the client is ready it issues the query at once;
 * otherwise it first starts a connection with a PurchaseHandler that carries the same product id.
 * Each callback object made here gets the handler and a variant number. handleBillingResult wraps
 * a result in a BillingResultEvent for the host, and acknowledgePurchases acknowledges purchases
 * in state 1. The billingClient field is the shared state: onCancelled ends and clears it, and the
 * next onStatus rebuilds it.
 */
package app.reminder;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PlayBillingHandler extends StoreLauncher {

    /**
     * Null until the first onStatus call, and null again after onCancelled.
     */
    public BillingClient billingClient;
    public final Context context;
    /**
     * Stored as Object and cast back to ActivityHost when a result is reported.
     */
    public final Object listener;

    public PlayBillingHandler(Context context, ActivityHost listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package com.android.vending is
     * absent, which gives false. The method is static, so it takes the handler as an argument.
     */
    public static boolean isPlayStoreInstalled(PlayBillingHandler handler) {
        PackageManager packageManager = handler.context.getPackageManager();
        try {
            packageManager.getApplicationInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // requestCode: 1 и 3 — запрос покупок inapp, 2 — запрос сведений о товаре
    @Override
    public final void onStatus(String productId, int requestCode) {
        // A code other than 1, 2 or 3 passes every test and does nothing.
        if (requestCode != 1) {
            if (requestCode != 2) {
                if (requestCode == 3) {
                    // Запрос покупок inapp
                    if (billingClient == null) {
                        // The client is built only while the field is null, so its purchases
                        // listener comes from whichever code built it first. That is
                        // BillingListener variant 0 here, variant 1 for code 1, or a
                        // BillingCallback for code 2, and later calls with other codes reuse it
                        // unchanged.
                        BillingClient.Builder builder = BillingClient.newBuilder(context);
                        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
                        builder.setListener(new BillingListener(this, 0));
                        billingClient = builder.build();
                    }

                    if (billingClient.isReady()) {
                        final QueryPurchasesParams.Builder queryPurchasesBuilder = QueryPurchasesParams.newBuilder();
                        queryPurchasesBuilder.setProductType("inapp");
                        final QueryPurchasesParams queryPurchasesParams = queryPurchasesBuilder.build();

                        // Purchase results go to BillingCallback variant 1 here, while code 1 uses
                        // variant 2.
                        billingClient.queryPurchasesAsync(queryPurchasesParams, new BillingCallback(this, productId, 1));
                        return;
                    }

                    // The client is not ready, so the request goes to startConnection() with a
                    // PurchaseHandler carrying the product id. The variant is 2 for code 3, 1 for
                    // code 2 and 0 for code 1.
                    billingClient.startConnection(new PurchaseHandler(this, productId, 2));
                }

            } else {
                // Запрос сведений о товаре
                if (billingClient == null) {
                    BillingClient.Builder builder = BillingClient.newBuilder(context);
                    builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
                    builder.setListener(new BillingCallback(this, productId, 0));
                    billingClient = builder.build();
                }

                if (billingClient.isReady()) {
                    // With a ready client the product details are queried directly, without a new
                    // connection.
                    queryProductDetails(productId);
                    return;
                }

                billingClient.startConnection(new PurchaseHandler(this, productId, 1));
            }
        } else {
            // Запрос покупок inapp
            if (billingClient == null) {
                BillingClient.Builder builder = BillingClient.newBuilder(context);
                builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
                builder.setListener(new BillingListener(this, 1));
                billingClient = builder.build();
            }

            if (billingClient.isReady()) {
                final QueryPurchasesParams.Builder queryPurchasesBuilder = QueryPurchasesParams.newBuilder();
                queryPurchasesBuilder.setProductType("inapp");
                final QueryPurchasesParams queryPurchasesParams = queryPurchasesBuilder.build();

                billingClient.queryPurchasesAsync(queryPurchasesParams, new BillingCallback(this, productId, 2));
                return;
            }

            billingClient.startConnection(new PurchaseHandler(this, productId, 0));
        }

    }

    @Override
    public final void onCancelled() {
        // Nulling the client after endConnection() makes the next onStatus build a fresh one.
        if (billingClient != null) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * Only purchases with getPurchaseState() == 1 that are explicitly unacknowledged are sent. A missing
     * "acknowledged" key counts as acknowledged and is skipped. billingClient must be non-null
     * here.
     */
    public final void acknowledgePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == 1) {
                if (!purchase.isAcknowledged()) {

                    // The check comes before the params are built, so a purchase without a token
                    // ends the whole loop with an exception and purchases later in the list are
                    // not acknowledged.
                    String token = purchase.getPurchaseToken();
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    AcknowledgePurchaseParams.Builder acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder();
                    acknowledgePurchaseParams.setPurchaseToken(token);

                    // Each acknowledgement is asynchronous, and its callback is given the purchase
                    // it belongs to.
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams.build(), new AcknowledgeCallback(this, 0, purchase));
                }
            }
        }

    }

    /**
     * Needs a non-null billingClient; onStatus calls this only once isReady() is true. The request
     * names exactly one product, of type inapp.
     */
    public final void queryProductDetails(String productId) {
        final QueryProductDetailsParams.Product.Builder queryProductBuilder = QueryProductDetailsParams.Product.newBuilder();
        queryProductBuilder.setProductId(productId).setProductType("inapp");

        final QueryProductDetailsParams.Product queryItem = queryProductBuilder.build();
        final List<QueryProductDetailsParams.Product> queryItems = new ArrayList<>();
        queryItems.add(queryItem);

        final QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(queryItems).build();
        // Details go to BillingCallback variant 3 along with the product id.
        billingClient.queryProductDetailsAsync(params, new BillingCallback(this, productId, 3));
    }

    public final void handleBillingResult(String productId, int requestCode, BillingResult billingResult) {
        final int responseCode = billingResult.getResponseCode();
        // The response code as decimal text, for example 7 becomes "7".
        final String responseError = "" + responseCode;
        // The hundreds digit of the request code: 201 gives 2, 154 gives 1, and codes below 100
        // give 0. Both the category and the full code go into the event.
        final int category = requestCode / 100;
        switch (category) {
            case 3:
                billingResult.toString();
                break;
            case 2:
                billingResult.toString();
                break;
            case 1:
                billingResult.toString();
                break;
            default:
                break;
        }

        ((ActivityHost) listener).attachTo(
                new BillingResultEvent(1000, category, productId, requestCode, responseError, 0));
    }
}
