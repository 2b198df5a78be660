/*
 * Declares an empty class with no fields or methods of its own.
 */
package ru.rustore.sdk.billingclient.data.mapper;

public final class SignatureMapper {
}
