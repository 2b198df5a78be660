/*
 * An empty final class in the hashing package with no members.
 */
package ru.rustore.sdk.billingclient.hashing;

public final class HashMarker {
}
