/*
 * Empty purchase options type that declares no fields or methods.
 */
package ru.rustore.sdk.billingclient.model;

public final class PurchaseOptions {
}
