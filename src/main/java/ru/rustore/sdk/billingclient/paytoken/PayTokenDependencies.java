/*
 * Pulls two repositories from the shared ServiceLocator when constructed, reading getValue() on
 * two locator members and casting each: payTokenStore takes the useCase value as a
 * PayInfoRepository, payInfoStore takes paymentUseCase as a BackendUrlRepository.
 */
package ru.rustore.sdk.billingclient.paytoken;

import D4.a_2;

import ru.rustore.sdk.billingclient.di.ServiceLocator;

public final class PayTokenDependencies implements a_2 {
    public final ru.rustore.sdk.billingclient.repository.PayInfoRepository payTokenStore;
    public final ru.rustore.sdk.billingclient.repository.BackendUrlRepository payInfoStore;

    public PayTokenDependencies() {
        H5.k_2 locator = ServiceLocator.instance;
        payTokenStore = (ru.rustore.sdk.billingclient.repository.PayInfoRepository) ServiceLocator.Companion.get().useCase.getValue();
        payInfoStore = (ru.rustore.sdk.billingclient.repository.BackendUrlRepository) ServiceLocator.Companion.get().paymentUseCase.getValue();
    }
}
