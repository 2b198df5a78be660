/*
 * Empty settings type that declares no fields or behaviour.
 */
package ru.rustore.sdk.billingclient.environment;

public final class BillingClientSettings {
}
