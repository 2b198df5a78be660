/*
 * Singleton zero-argument function whose invoke returns a new PayInfoBinder; ServiceLocator's
 * resultMapper lazy supplies it to AppPayInfoHolder.
 */
package ru.rustore.sdk.billingclient.di;

import V5.Lambda;

import ru.rustore.sdk.billingclient.paytoken.PayInfoBinder;

public final class VersionFactory extends Lambda implements U5.Function0 {
    public static final VersionFactory INSTANCE = new VersionFactory();

    public VersionFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PayInfoBinder();
    }
}
