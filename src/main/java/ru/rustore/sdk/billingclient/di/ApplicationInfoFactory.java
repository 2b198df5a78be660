/*
 * Singleton zero-argument function whose invoke returns a new PurchaseError on every call;
 * ServiceLocator wraps it in the metricsConfig lazy that feeds MetricsRepository.
 */
package ru.rustore.sdk.billingclient.di;

import kotlin.jvm.internal.Lambda;

import ru.rustore.sdk.billingclient.purchase.PurchaseError;

public final class ApplicationInfoFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final ApplicationInfoFactory INSTANCE = new ApplicationInfoFactory();

    public ApplicationInfoFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PurchaseError();
    }
}
