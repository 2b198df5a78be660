/*
 * Holds an optional backend URL string; the no-argument constructor leaves it null.
 */
package ru.rustore.sdk.billingclient.provider;

public final class BackendUrlProviderImpl {
    public final String url;

    public BackendUrlProviderImpl() {
        this(null);
    }

    public BackendUrlProviderImpl(String url) {
        this.url = url;
    }
}
