/*
 * Singleton zero-argument function whose invoke returns a new PurchaseResponse; ServiceLocator's
 * appInfo lazy hands it to SmartPayTokenRepository.
 */
package ru.rustore.sdk.billingclient.di;

import kotlin.jvm.internal.Lambda;

import ru.rustore.sdk.billingclient.purchase.PurchaseResponse;

public final class SmartPayFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final SmartPayFactory INSTANCE = new SmartPayFactory();

    public SmartPayFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PurchaseResponse();
    }
}
