package app.reminder;

import android.content.Context;
import android.content.pm.PackageManager;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The billing client is built lazily on the first request and released in onCancelled. The next
 * request builds a new one.
 */
public final class PlayBillingHandler extends StoreLauncher {

    public z0.a_2 billingClient;
    public final Context context;
    public final Object listener;

    public PlayBillingHandler(Context context, ActivityHost listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Checks for the store package by name and returns false only when it is not installed.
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
        // Request codes 1 and 3 query inapp purchases and code 2 queries product details. Any
        // other code does nothing. Code 1 passes variant 2 to BillingCallback and code 3 passes
        // variant 1.
        if (requestCode != 1) {
            if (requestCode != 2) {
                if (requestCode == 3) {
                    // Запрос покупок inapp
                    if (billingClient == null) {
                        // The listener is set only when the client is created. Whichever request
                        // comes first fixes the listener for the client's whole lifetime.
                        c0.g_2 builder = new c0.g_2(context);
                        builder.a = new c0.k_2(22);
                        builder.c = new BillingListener(this, 0);
                        billingClient = builder.a();
                    }

                    if (billingClient.d()) {
                        final l6.w_2 queryPurchasesBuilder = new l6.w_2(6);
                        queryPurchasesBuilder.d = "inapp";
                        final l6.w_2 queryPurchasesParams = new l6.w_2(queryPurchasesBuilder);

                        billingClient.g(new BillingCallback(this, productId, 1), queryPurchasesParams);
                        return;
                    }

                    // The client is not ready, so the request goes to h() with a PurchaseHandler
                    // carrying the product id. The variant is 2 for code 3, 1 for code 2 and 0 for
                    // code 1.
                    billingClient.h(new PurchaseHandler(this, productId, 2));
                }

            } else {
                // Запрос сведений о товаре
                if (billingClient == null) {
                    c0.g_2 builder = new c0.g_2(context);
                    builder.a = new c0.k_2(22);
                    builder.c = new BillingCallback(this, productId, 0);
                    billingClient = builder.a();
                }

                if (billingClient.d()) {
                    queryProductDetails(productId);
                    return;
                }

                billingClient.h(new PurchaseHandler(this, productId, 1));
            }
        } else {
            // Запрос покупок inapp
            if (billingClient == null) {
                c0.g_2 builder = new c0.g_2(context);
                builder.a = new c0.k_2(22);
                builder.c = new BillingListener(this, 1);
                billingClient = builder.a();
            }

            if (billingClient.d()) {
                final l6.w_2 queryPurchasesBuilder = new l6.w_2(6);
                queryPurchasesBuilder.d = "inapp";
                final l6.w_2 queryPurchasesParams = new l6.w_2(queryPurchasesBuilder);

                billingClient.g(new BillingCallback(this, productId, 2), queryPurchasesParams);
                return;
            }

            billingClient.h(new PurchaseHandler(this, productId, 0));
        }

    }

    @Override
    public final void onCancelled() {
        // Nulling the client after c() makes the next onStatus build a fresh one.
        if (billingClient != null) {
            billingClient.c();
            billingClient = null;
        }
    }

    /**
     * Only purchases with b() == 1 that are explicitly unacknowledged are sent. A missing
     * "acknowledged" key counts as acknowledged and is skipped. billingClient must be non-null
     * here.
     */
    public final void acknowledgePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.b() == 1) {
                if (!purchase.c
                        .optBoolean("acknowledged", true)) {

                    // "token" is preferred, with "purchaseToken" as the fallback.
                    String token = purchase.c.optString("token",
                            purchase.c.optString("purchaseToken"));
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    l6.w_2 acknowledgePurchaseParams = new l6.w_2(3);
                    acknowledgePurchaseParams.d = token;

                    billingClient.a(acknowledgePurchaseParams, new AcknowledgeCallback(this, 0, purchase));
                }
            }
        }

    }

    /**
     * Queries details for a single product of type "inapp". The result goes to BillingCallback
     * variant 3.
     */
    public final void queryProductDetails(String productId) {
        final l6.w_2 queryProductBuilder = new l6.w_2(5);
        queryProductBuilder.d = productId;

        final z0.h queryItem = new z0.h(queryProductBuilder);
        final List<z0.h> queryItems = new ArrayList<>();
        queryItems.add(queryItem);

        final z0.g_2 queryProductDetailsBuilder = new z0.g_2();
        if (queryItems.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        } else {
            final Set<String> productTypes = new HashSet<>();
            for (final z0.h queryItem0 : queryItems) {
                productTypes.add("inapp");
            }

            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            } else {
                if ((queryProductDetailsBuilder.a =
                        com.google.android.gms.internal.play_billing.C_2.q(queryItems)) == null) {
                    String s0 = "Product list must be set to a non empty list.";
                    throw new IllegalArgumentException(s0);
                } else {
                    final z0.g_2 params = new z0.g_2();
                    params.a = queryProductDetailsBuilder.a;

                    billingClient.f(params, new BillingCallback(this, productId, 3));
                }
            }
        }
    }

    public final void handleBillingResult(String productId, int requestCode, z0.c_2 billingResult) {
        final int responseCode = billingResult.a;
        final String responseError = com.google.android.gms.internal.play_billing.D1_2.k("", responseCode);
        // The category is the hundreds digit. For example, 201 gives 2, and 1000 gives 10, which
        // falls to default.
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
