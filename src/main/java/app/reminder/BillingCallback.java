package app.reminder;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import j$.lang.Iterable$_EL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Billing callbacks for one product code. Every outcome is reported to the owner as a numeric
 * status. type selects the branch in handleQueryResult.
 */
public final class BillingCallback implements z0.f_2 {
    public final int type;

    public final PlayBillingHandler owner;
    public final String sku;

    public BillingCallback(PlayBillingHandler container, String code, int kind) {
        type = kind;
        owner = container;
        sku = code;
    }

    @Override
    public void a(z0.c_2 result, List purchases) {
        PlayBillingHandler handler = owner;
        String code = sku;
        // Only 0 goes on to inspect purchases; 7 reports 201, 1 reports 203, and any other value
        // reports 257.
        switch (result.a) {
            case 0:
                // A success with no purchase list reports 254, not "not purchased".
                if (purchases == null) {
                    handler.handleBillingResult(code, 254, result);
                }
                else
                {
                    // The whole list is handed over for acknowledgement before any state is
                    // checked.
                    handler.acknowledgePurchases(purchases);
                    boolean isPurchased = false;
                    // Every matching purchase reports its own status, so several matches give
                    // several reports. No match reports 256.
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        if (purchase.a().contains(code)) {
                            isPurchased = true;
                            int state = purchase.b();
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

    /**
     * Reports 300 on success and 303 on any other result.
     */
    public void onAcknowledgeResponse(z0.c_2 result) {
        PlayBillingHandler handler = owner;
        String code = sku;
        if (result.a == 0) {
            handler.handleBillingResult(code, 300, result);
        } else {
            handler.handleBillingResult(code, 303, result);
        }
    }

    public void launchBillingFlow(z0.c_2 result, ArrayList extra) {
        PlayBillingHandler handler = owner;
        String code = sku;
        switch (result.a) {
            case 0:
                z0.e_2 productDetails = null;
                // Takes the first details entry whose c equals the code; with none, 252 is
                // reported and nothing is launched.
                for (int i = 0, j = extra.size(); i < j; i++) {
                    z0.e_2 details = (z0.e_2) extra.get(i);
                    if (code.equals(details.c)) {
                        productDetails = details;
                        break;
                    }
                }
                if (productDetails == null) {
                    handler.handleBillingResult(code, 252, result);
                    break;
                }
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
                ArrayList productList = new ArrayList<>();
                productList.add(productParams);
                ArrayList params = new ArrayList<>(productList);
                boolean empty = params.isEmpty();
                if (empty) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                Iterable$_EL.forEach(params, new z0.s_2());
                A0.d_2 flowParams = new A0.d_2();
                flowParams.b = !empty && !((z0.b_2) params.get(0)).a.b.optString("packageName").isEmpty();
                boolean hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
                boolean noExternalId = TextUtils.isEmpty(null);
                if (hasOldPurchase && !noExternalId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                flowParams.c = new c0.c_2(22);
                flowParams.e = new ArrayList<>();
                flowParams.d = com.google.android.gms.internal.play_billing.C_2.q(params);
                // Needs the handler's listener to be an ActivityHost. Only a failed launch reports
                // 253; a started flow reports nothing here.
                z0.c_2 flowResult = handler.billingClient.e(((ActivityHost)handler.listener).getActivity(), flowParams);
                if (flowResult.a != 0) {
                    handler.handleBillingResult(code, 253, flowResult);
                }
                break;
            default:
                // A failed details query reports 251.
                handler.handleBillingResult(code, 251, result);
                break;
        }
    }

    /**
     * Type 1 looks for one purchased item and sends it for acknowledgement, reporting 301 if
     * absent, 302 if not purchased, 351 on failure. Other types report 100, 102, 103, 101 or 150.
     */
    public void handleQueryResult(z0.c_2 result, List iapPurchases) {
        PlayBillingHandler handler = owner;
        switch (type) {
            case 1:
                String code2 = sku;
                switch (result.a) {
                    case 0:
                        handler.acknowledgePurchases(iapPurchases);
                        Purchase purchaseData = null;
                        for (Purchase purchase : (List<Purchase>) iapPurchases) {
                            if (purchase.a().contains(code2)) {
                                purchaseData = purchase;
                                break;
                            }
                        }
                        if (purchaseData == null) {
                            handler.handleBillingResult(code2, 301, result);
                            break;
                        } else {
                            int state = purchaseData.b();
                            if (state != 1) {
                                handler.handleBillingResult(code2, 302, result);
                                break;
                            } else {
                                JSONObject json = purchaseData.c;
                                // Uses "token" and falls back to "purchaseToken" when it is
                                // absent.
                                String token = json.optString("token", json.optString("purchaseToken"));
                                if (token == null) {
                                    throw new IllegalArgumentException("Purchase token must be set");
                                } else
                                {
                                    // Acknowledge the found purchase
                                    l6.w_2 query = new l6.w_2(4);
                                    query.d = token;
                                    // The acknowledgement reply arrives through a new callback of
                                    // type 4.
                                    handler.billingClient.b(new BillingCallback(handler, code2, 4), query);
                                }
                            }
                        }
                        break;
                    default:
                        handler.handleBillingResult(code2, 351, result);
                        break;
                }
                break;
            default:
                String code1 = sku;
                switch (result.a) {
                    case 0:
                        handler.acknowledgePurchases(iapPurchases);
                        for (Purchase purchase : (List<Purchase>) iapPurchases) {
                            if (purchase.a().contains(code1)) {
                                int state = purchase.b();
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
                                // Only the first matching purchase is reported, so 101 is reached
                                // only when nothing matches.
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
