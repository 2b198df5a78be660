/*
 * Singleton zero-argument function whose invoke returns a new ServiceHolder; ServiceLocator's
 * resultProvider lazy passes it to PayInfoRepository.
 */
package ru.rustore.sdk.billingclient.di;

import kotlin.jvm.internal.Lambda;

import ru.rustore.sdk.billingclient.data.ServiceHolder;

public final class ResultFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final ResultFactory INSTANCE = new ResultFactory();

    public ResultFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ServiceHolder();
    }
}
