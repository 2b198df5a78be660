/*
 * Singleton zero-argument function whose invoke returns a new DefaultBackendUrlDataSource;
 * ServiceLocator's configProvider lazy passes it to StoreVersionInteractor.
 */
package ru.rustore.sdk.billingclient.di;

import V5.Lambda;

import ru.rustore.sdk.billingclient.data.DefaultBackendUrlDataSource;

public final class PaymentRequestFactory extends Lambda implements U5.Function0 {
    public static final PaymentRequestFactory INSTANCE = new PaymentRequestFactory();

    public PaymentRequestFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new DefaultBackendUrlDataSource();
    }
}
