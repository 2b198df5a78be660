/*
 * An empty final class; the client setup casts a lazily read dependency value to this type.
 */
package ru.rustore.sdk.billingclient.analytics;

public final class AnalyticsFactory {
}
