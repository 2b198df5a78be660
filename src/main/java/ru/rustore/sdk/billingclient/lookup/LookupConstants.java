/*
 * An empty final class in the lookup package that declares no members.
 */
package ru.rustore.sdk.billingclient.lookup;

public final class LookupConstants {
}
