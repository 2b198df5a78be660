package ru.rustore.sdk.billingclient.errors;

/**
 * Holder with no members; the private constructor stops other classes from creating instances.
 */
public final class RemoteProviderErrors {

    static {
        new RemoteProviderErrors();
    }

    private RemoteProviderErrors() {
    }
}
