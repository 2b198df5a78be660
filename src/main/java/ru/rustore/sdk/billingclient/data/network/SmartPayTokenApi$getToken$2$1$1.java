/*
 * Declares an empty class with no fields, constructors or methods.
 */
package ru.rustore.sdk.billingclient.data.network;

public final class SmartPayTokenApi$getToken$2$1$1 {
}
