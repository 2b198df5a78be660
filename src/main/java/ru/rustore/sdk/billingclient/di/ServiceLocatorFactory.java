/*
 * Singleton zero-argument function whose invoke constructs a new ServiceLocator; it initializes
 * the static ServiceLocator.instance lazy read by Provider.get.
 */
package ru.rustore.sdk.billingclient.di;

import V5.Lambda;

public final class ServiceLocatorFactory extends Lambda implements U5.Function0 {
    public static final ServiceLocatorFactory INSTANCE = new ServiceLocatorFactory();

    public ServiceLocatorFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ServiceLocator();
    }
}
