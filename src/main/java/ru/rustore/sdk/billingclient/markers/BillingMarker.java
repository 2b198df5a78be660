/*
 * An empty final class in the markers package that declares no members.
 */
package ru.rustore.sdk.billingclient.markers;

public final class BillingMarker {
}
