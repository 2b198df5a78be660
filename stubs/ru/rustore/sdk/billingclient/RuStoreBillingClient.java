package ru.rustore.sdk.billingclient;

import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;

/**
 * Stand-in for the RuStore billing SDK (not served by any registry): the client, holding only the
 * purchases use case that the app calls. The SDK's own client classes in the sources implement it.
 */
public interface RuStoreBillingClient
{
    PurchasesUseCase getPurchasesUseCase();
}
