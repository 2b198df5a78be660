/*
 * Token type without fields whose constructor always throws NullPointerException; toString returns
 * fixed text and equals accepts any two instances.
 */
package ru.rustore.sdk.billingclient.model;

public final class SmartPayToken {
    public SmartPayToken() {
        throw null;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SmartPayToken)) {
            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        throw null;
    }

    public final String toString() {
        return "SmartPayToken(tokenValue=null, receivingTime=0, userId=UserId(value=0), activeTime=0)";
    }
}
