/*
 * An empty final class in the client package that declares no members.
 */
package ru.rustore.sdk.billingclient.client;

public final class ClientConstants {
}
