/*
 * Overrides equals, hashCode and toString using literals only. toString is a constant string, and
 * hashCode always throws NullPointerException via throw null.
 */
package ru.rustore.sdk.billingclient.data.dto;

import support.Checks;

public final class SmartPayTokenResponse {
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SmartPayTokenResponse)) {
            return false;
        }
        SmartPayTokenResponse other = (SmartPayTokenResponse) object;

        // Each of the four checks compares null with null rather than any field of other.
        if (!(Checks.areEqual(null, null))) {
            return false;
        }
        if (!(Checks.areEqual(null, null))) {
            return false;
        }
        if (!(Checks.areEqual(null, null))) {
            return false;
        }
        if (!(Checks.areEqual(null, null))) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        throw null;
    }

    @Override
    public final String toString() {
        return "SmartPayTokenResponse(code=null, message=null, body=null, timestamp=null)";
    }
}
