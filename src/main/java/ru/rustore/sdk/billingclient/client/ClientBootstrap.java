/*
 * A billing client type whose static initializer creates one instance and keeps no reference to
 * it.
 */
package ru.rustore.sdk.billingclient.client;

import ru.rustore.sdk.billingclient.RuStoreBillingClient;

public final class ClientBootstrap implements RuStoreBillingClient {
    static {
        new ClientBootstrap();
    }
}
