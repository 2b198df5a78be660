/*
 * Holds library code bodies that the billing handlers and a dialog now reach through public calls.
 * These bodies read acknowledgement and token fields from a purchase's JSON, build and check a
 * product-details query and billing-flow parameters, queue RuStore purchase tasks through
 * TaskHelper on two dispatchers, and look up a ViewModel by a key built from its class name. The
 * methods share no fields and need no call order; each one stands alone and only mirrors the
 * caller named in its comment.
 */
package app.reminder;

import j$.lang.Iterable$_EL;
import j$.util.Objects;
import ru.rustore.sdk.core.tasks.TaskHelper;

/**
 * Not built. Library code that R8 had inlined into the billing handlers, kept verbatim from the
 * first commit: Google Play Billing's builders and getters (PlayBillingHandler, BillingCallback;
 * they now call QueryProductDetailsParams / BillingFlowParams builders and Purchase getters) and
 * the RuStore SDK's use-case bodies (PurchaseManager, PurchaseCallback; they now call
 * PurchasesUseCase.getPurchases / purchaseProduct / confirmPurchase), and the ViewModelProvider
 * internals of ConfirmDialogFragment2 (it now calls ViewModelProvider.get).
 */
final class BillingLibraryLines {

    // PlayBillingHandler.acknowledgePurchases: Purchase.isAcknowledged / getPurchaseToken
    void acknowledgePurchases(Purchase purchase) {
                // An absent "acknowledged" field counts as true, so only a purchase whose JSON
                // says false explicitly goes on to build acknowledge parameters.
                if (!purchase.c
                        .optBoolean("acknowledged", true)) {
                    // The inner optString gives an empty string when "purchaseToken" is absent, so
                    // the token is "token", else "purchaseToken", else an empty string.
                    String token = purchase.c.optString("token",
                            purchase.c.optString("purchaseToken"));
                    l6.w_2 acknowledgePurchaseParams = new l6.w_2(3);
                    acknowledgePurchaseParams.d = token;
                }
    }

    // PlayBillingHandler.queryProductDetails: QueryProductDetailsParams.Builder.setProductList / build
    void queryProductDetails(String productId) {
        final l6.w_2 queryProductBuilder = new l6.w_2(5);
        queryProductBuilder.d = productId;

        final z0.h queryItem = new z0.h(queryProductBuilder);
        final List<z0.h> queryItems = new ArrayList<>();
        final z0.g_2 queryProductDetailsBuilder = new z0.g_2();
        if (queryItems.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        } else {
            // Each entry adds the same "inapp" type, so for any non-empty list the set ends with
            // one element.
            final Set<String> productTypes = new HashSet<>();
            for (final z0.h queryItem0 : queryItems) {
                productTypes.add("inapp");
            }

            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            } else {
                // The assignment and the null test run in one expression, so a null result from q
                // stops with an exception before params is built.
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

    // BillingCallback.launchBillingFlow: ProductDetailsParams.Builder.setProductDetails / build,
    // BillingFlowParams.Builder.setProductDetailsParamsList / build
    void launchBillingFlow(z0.e_2 productDetails, ArrayList productList) {
                h0.t_2 flow = new h0.t_2(19, false);
                flow.d = productDetails;
                // The offer is taken only when present; entries with h set and no offer throw
                // instead of reporting a status.
                if (productDetails.a() != null) {
                    String offer = productDetails.a().a;
                    if (offer != null) {
                        flow.e = offer;
                    }
                }
                if (((z0.e_2) flow.d).h != null && (String) flow.e == null) {
                    throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
                }
                z0.b_2 productParams = new z0.b_2(flow);
                // The list is copied first, so the emptiness check, the forEach and the value
                // stored in d all use this copy, not productList.
                ArrayList params = new ArrayList<>(productList);
                boolean empty = params.isEmpty();
                if (empty) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                Iterable$_EL.forEach(params, new z0.s_2());
                A0.d_2 flowParams = new A0.d_2();
                // True only when the first entry's JSON has a non-empty "packageName"; the !empty
                // part always holds here, since an empty list already threw.
                flowParams.b = !empty && !((z0.b_2) params.get(0)).a.b.optString("packageName").isEmpty();
                // TextUtils.isEmpty(null) returns true, so hasOldPurchase is false and
                // noExternalId is true, and the condition below is false.
                boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                boolean noExternalId = TextUtils.isEmpty(null);
                if (hasOldPurchase && !noExternalId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                flowParams.c = new c0.c_2(22);
                flowParams.e = new ArrayList<>();
                // d is filled last, from the copied list, after forEach has visited every entry.
                flowParams.d = com.google.android.gms.internal.play_billing.C_2.q(params);
    }

    // BillingCallback.handleQueryResult: Purchase.getPurchaseToken
    void handleQueryResult(Purchase purchaseData) {
                                JSONObject json = purchaseData.c;
                                // Uses "token" and falls back to "purchaseToken" when it is
                                // absent.
                                String token = json.optString("token", json.optString("purchaseToken"));
    }

    // PurchaseManager.processPurchases: PurchasesUseCase.confirmPurchase
    void processPurchases(PurchasesUseCase purchasesUseCase, String purchaseId) {
                        TaskHelper taskHelper=TaskHelper.a;
                        n6.d_2 dispatcher=g6.A_2.b;
                        Q6.a_2 queryFunction=new Q6.a_2(purchasesUseCase,purchaseId,null,0);
                        // getClass() is called only to throw NullPointerException when
                        // TaskHelper.a is null, before the static call runs.
                        taskHelper.getClass();
                        // No listener is attached, so the confirmation for purchaseId is queued on
                        // dispatcher g6.A_2.b and its outcome is not observed here.
                        TaskHelper.a(dispatcher,queryFunction);
    }

    // PurchaseManager.queryPurchase: PurchasesUseCase.purchaseProduct
    void queryPurchase(PurchaseManager controller, PurchasesUseCase useCase, String purchaseId) {
        // Unlike processPurchases, this task runs on dispatcher g6.A_2.a and gets a
        // PurchaseCallback holding controller, purchaseId and useCase, so the outcome reaches the
        // controller.
        TaskHelper taskHelper=TaskHelper.a;
        Q6.d_2 task=new Q6.d_2(useCase,purchaseId,null);
        n6.e_2 dispatcher=g6.A_2.a;
        taskHelper.getClass();
        TaskHelper.a(dispatcher,task).a(new PurchaseCallback(controller,purchaseId,useCase));
    }

    // PurchaseManager.checkPurchases: PurchasesUseCase.getPurchases (request codes 1, 2, 3)
    void checkPurchases(PurchasesUseCase purchasesUseCase, PurchaseResultListener resultListener1,
            PurchaseResultListener resultListener2, PurchaseResultListener resultListener3) {
        TaskHelper taskHelper;
        // All three queries share dispatcher g6.A_2.b; each gets its own task object and its own
        // listener, so each listener hears only from its own query.
        n6.d_2 dispatcher=g6.A_2.b;
                taskHelper=TaskHelper.a;
                Q6.b_2 queryFunction1=new Q6.b_2(purchasesUseCase,null);
                taskHelper.getClass();
                TaskHelper.a(dispatcher,queryFunction1).a(resultListener1);
                taskHelper=TaskHelper.a;
                Q6.b_2 queryFunction2=new Q6.b_2(purchasesUseCase,null);
                taskHelper.getClass();
                TaskHelper.a(dispatcher,queryFunction2).a(resultListener2);
                taskHelper=TaskHelper.a;
                Q6.b_2 queryFunction3=new Q6.b_2(purchasesUseCase,null);
                taskHelper.getClass();
                TaskHelper.a(dispatcher,queryFunction3).a(resultListener3);
    }

    // PurchaseCallback.b: PurchasesUseCase.confirmPurchase
    void onSuccess(PurchasesUseCase purchases, String confirmedId) {
            // The same confirmation as in processPurchases, written as one expression without the
            // getClass null check.
            TaskHelper.a(g6.A_2.b,new Q6.a_2(purchases,confirmedId,null,0));
    }

    // ConfirmDialogFragment2.onCreate: ViewModelProvider(this).get(ServiceViewModel.class)
    void onCreate() {
        androidx.lifecycle.f0_2 store = f();
        androidx.lifecycle.d0_2 factory = i();
        k0.b_2 extras = b();
        B6.e_2 provider = new B6.e_2(store, factory, extras);
        V5.e_2 modelClass = V5.o_2.a(ServiceViewModel.class);
        String qualifiedName = modelClass.b();
        // A null from b means the class has no qualified name, so it is rejected instead of
        // producing a key.
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key is the fixed prefix plus the qualified name, so every request for
        // ServiceViewModel uses the same key string.
        ServiceViewModel serviceViewModel = (ServiceViewModel) provider.n(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
    }
}
