/*
 * Singleton initializer for ServiceLocator's httpClient lazy: invoke fills a new w_2 builder with
 * three values, each from b_2.b for 10 seconds, then wraps the builder in an x_2 that
 * SmartPayClientFactory hands to SmartPayClient.
 */
package ru.rustore.sdk.billingclient.di;

import V5.Intrinsics;
import V5.Lambda;

import java.util.concurrent.TimeUnit;

import x6.w_2;
import x6.x_2;

import y6.b_2;

public final class HttpClientFactory extends Lambda implements U5.Function0 {
    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    public HttpClientFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        w_2 builder = new w_2();
        TimeUnit unit = TimeUnit.SECONDS;
        Intrinsics.checkNotNullParameter(unit, "unit");
        builder.y = b_2.b(10L, unit);
        Intrinsics.checkNotNullParameter(unit, "unit");
        builder.z = b_2.b(10L, unit);
        Intrinsics.checkNotNullParameter(unit, "unit");
        builder.x = b_2.b(10L, unit);
        return new x_2(builder);
    }
}
