/*
 * Declares a final class that has no fields or methods.
 */
package ru.rustore.sdk.billingclient.purchase;

public final class PurchaseRequest {
}
