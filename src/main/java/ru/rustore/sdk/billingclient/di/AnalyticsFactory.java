/*
 * Singleton zero-argument function whose invoke returns a new analytics AnalyticsFactory on each
 * call; ServiceLocator uses it to initialize its fallbackRepository lazy.
 */
package ru.rustore.sdk.billingclient.di;

import kotlin.jvm.internal.Lambda;

public final class AnalyticsFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final AnalyticsFactory INSTANCE = new AnalyticsFactory();

    public AnalyticsFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ru.rustore.sdk.billingclient.analytics.AnalyticsFactory();
    }
}
