/*
 * A stateless singleton reached through INSTANCE; the private constructor keeps it the only
 * instance.
 */
package ru.rustore.sdk.billingclient.model.purchase;

public final class SubscriptionTokenCreator {
    public static final SubscriptionTokenCreator INSTANCE = new SubscriptionTokenCreator();

    private SubscriptionTokenCreator() {
    }
}
