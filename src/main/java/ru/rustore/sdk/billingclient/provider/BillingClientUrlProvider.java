/*
 * The constructor reads the service locator and casts its useCase value to PayInfoRepository,
 * keeping neither, so an instance carries no state.
 */
package ru.rustore.sdk.billingclient.provider;

import H5.k_2;

import ru.rustore.sdk.billingclient.di.ServiceLocator;
import ru.rustore.sdk.billingclient.repository.PayInfoRepository;

public final class BillingClientUrlProvider {
    public BillingClientUrlProvider() {

        k_2 locator = ServiceLocator.instance;
        ServiceLocator provider = ServiceLocator.Provider.get();

        PayInfoRepository useCase = (PayInfoRepository) provider.useCase.getValue();
    }
}
