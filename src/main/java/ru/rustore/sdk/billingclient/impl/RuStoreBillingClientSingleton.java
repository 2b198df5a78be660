/*
 * Billing client that can never supply a purchases use case. Its private constructor blocks
 * outside creation, and getPurchasesUseCase always throws IllegalStateException, telling callers
 * to run init first.
 */
package ru.rustore.sdk.billingclient.impl;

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
        throw new IllegalStateException("RuStoreBillingClient.init() must be called before accessing its members.");
    }
}
