/*
 * Declares an empty class with no fields or methods of its own.
 */
package ru.rustore.sdk.billingclient.data.datasource;

public final class LocalSmartPayTokenDataSource {
}
