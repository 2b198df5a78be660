package ru.rustore.sdk.billingclient;

import android.content.Context;

import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;

/**
 * Stand-in for the RuStore billing SDK (not served by any registry): the client that PurchaseManager
 * creates, answering through the stand-in PurchasesUseCase.
 */
public final class StandInBillingClient implements RuStoreBillingClient
{
    private final PurchasesUseCase purchases;

    public StandInBillingClient(Context context)
    {
        purchases = new PurchasesUseCase(context);
    }

    @Override
    public PurchasesUseCase getPurchasesUseCase()
    {
        return purchases;
    }
}
