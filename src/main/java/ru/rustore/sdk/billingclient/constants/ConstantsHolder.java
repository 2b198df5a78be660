/*
 * An empty final class in the constants package that declares no members.
 */
package ru.rustore.sdk.billingclient.constants;

public final class ConstantsHolder {

}
