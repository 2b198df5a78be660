/*
 * Zero-argument function whose invoke assembles a new TokenSourceHolder from new SdkInfo,
 * ProductDataSource and TokenSource objects; ServiceLocator creates it with arity 0 for its
 * interceptor lazy, which AnalyticsTracker reads.
 */
package ru.rustore.sdk.billingclient.di;

import V5.Lambda;

import ru.rustore.sdk.billingclient.data.ProductDataSource;
import ru.rustore.sdk.billingclient.data.SdkInfo;
import ru.rustore.sdk.billingclient.data.TokenSource;
import ru.rustore.sdk.billingclient.repository.TokenSourceHolder;

public final class FallbackFactory extends Lambda implements U5.Function0 {
    public FallbackFactory(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return new TokenSourceHolder(new SdkInfo(), new ProductDataSource(), new TokenSource());
    }
}
