package ru.rustore.sdk.billingclient;

import android.content.Context;

import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;

/**
 * Stand-in for the RuStore billing SDK (not served by any registry): the client, holding only the
 * purchases use case that the app calls.
 */
public final class RuStoreBillingClient
{
    public final PurchasesUseCase purchases;

    public RuStoreBillingClient(Context context)
    {
        purchases = new PurchasesUseCase(context);
    }
}
