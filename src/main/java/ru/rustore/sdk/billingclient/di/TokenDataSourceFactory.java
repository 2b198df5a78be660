/*
 * Singleton zero-argument function whose invoke returns a new StoreDataHolder; ServiceLocator's
 * dataSource lazy shares it with SmartPayTokenRepository and the TokenRepository factory.
 */
package ru.rustore.sdk.billingclient.di;

import kotlin.jvm.internal.Lambda;

import ru.rustore.sdk.billingclient.data.StoreDataHolder;

public final class TokenDataSourceFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final TokenDataSourceFactory INSTANCE = new TokenDataSourceFactory();

    public TokenDataSourceFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new StoreDataHolder();
    }
}
