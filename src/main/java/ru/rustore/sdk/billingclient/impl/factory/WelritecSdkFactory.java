/*
 * Stateless singleton, reachable only through INSTANCE because its constructor is private.
 */
package ru.rustore.sdk.billingclient.impl.factory;

public final class WelritecSdkFactory {

    public static final WelritecSdkFactory INSTANCE = new WelritecSdkFactory();

    private WelritecSdkFactory() {
    }
}
