package ru.rustore.sdk.billingclient.impl;

import kotlinx.coroutines.internal.w_2;

import ru.rustore.sdk.billingclient.RuStoreBillingClient;
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;

public final class RuStoreBillingClientSingleton implements RuStoreBillingClient {

    static {
        new RuStoreBillingClientSingleton();
    }

    private RuStoreBillingClientSingleton() {
    }

    @Override
    public final PurchasesUseCase getPurchasesUseCase() {
        // Always throws. Every access fails with a message saying init() must be called first.
        throw new w_2("RuStoreBillingClient.init() must be called before accessing its members.");
    }
}
