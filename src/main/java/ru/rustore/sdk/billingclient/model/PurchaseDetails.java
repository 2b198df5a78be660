/*
 * Purchase details type with no fields; the constructor succeeds, but hashCode, toString and
 * equals against another PurchaseDetails throw NullPointerException.
 */
package ru.rustore.sdk.billingclient.model;

public final class PurchaseDetails {
    public PurchaseDetails() {
    }

    public boolean equals(Object other) {
        if (!(other instanceof PurchaseDetails)) {
            return false;
        } else {
            throw null;
        }
    }

    public int hashCode() {
        throw null;
    }

    public String toString() {
        throw null;
    }
}
