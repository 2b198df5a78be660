/*
 * Singleton zero-argument function whose invoke returns a new PurchaseRequest; ServiceLocator's
 * securityProvider lazy hands it to PayInfoRepository.
 */
package ru.rustore.sdk.billingclient.di;

import kotlin.jvm.internal.Lambda;

import ru.rustore.sdk.billingclient.purchase.PurchaseRequest;

public final class SecurityFactory extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final SecurityFactory INSTANCE = new SecurityFactory();

    public SecurityFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PurchaseRequest();
    }
}
