package ru.rustore.sdk.billingclient.di;

import V5.Lambda;

import ru.rustore.sdk.billingclient.data.StoreDataHolder;

/**
 * Backs ServiceLocator.dataSource. One StoreDataHolder is shared by everything that resolves it.
 */
public final class TokenDataSourceFactory extends Lambda implements U5.Function0 {
    public static final TokenDataSourceFactory INSTANCE = new TokenDataSourceFactory();

    public TokenDataSourceFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new StoreDataHolder();
    }
}
