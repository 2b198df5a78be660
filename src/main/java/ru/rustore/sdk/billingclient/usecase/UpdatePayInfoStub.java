/*
 * Declares an empty final class with no fields or methods.
 */
package ru.rustore.sdk.billingclient.usecase;

public final class UpdatePayInfoStub {
}
