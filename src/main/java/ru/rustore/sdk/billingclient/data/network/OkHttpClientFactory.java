/*
 * Provides a stateless singleton: the private constructor allows only the INSTANCE field to create
 * it.
 */
package ru.rustore.sdk.billingclient.data.network;

public final class OkHttpClientFactory {
    public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

    private OkHttpClientFactory() {
    }
}
