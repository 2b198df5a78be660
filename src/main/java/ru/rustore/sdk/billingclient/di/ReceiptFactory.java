/*
 * Singleton zero-argument function whose invoke returns a new RemoteTokenBinder; ServiceLocator's
 * serializer lazy supplies it to AppPayTokenHolder.
 */
package ru.rustore.sdk.billingclient.di;

import V5.Lambda;

import ru.rustore.sdk.billingclient.paytoken.RemoteTokenBinder;

public final class ReceiptFactory extends Lambda implements U5.Function0 {
    public static final ReceiptFactory INSTANCE = new ReceiptFactory();

    public ReceiptFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new RemoteTokenBinder();
    }
}
