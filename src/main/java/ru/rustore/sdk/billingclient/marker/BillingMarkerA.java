/*
 * Declares an empty final class with no fields, methods or state.
 */
package ru.rustore.sdk.billingclient.marker;

public final class BillingMarkerA {
}
