/*
 * Singleton zero-argument function whose invoke builds a new EmptyHolder; ServiceLocator's
 * receiptProvider lazy keeps one, shared by PayInfoRepository and BackendUrlRepository.
 */
package ru.rustore.sdk.billingclient.di;

import kotlin.jvm.internal.Lambda;

import ru.rustore.sdk.billingclient.data.EmptyHolder;

public final class ConfigFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final ConfigFactory INSTANCE = new ConfigFactory();

    public ConfigFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new EmptyHolder();
    }
}
