/*
 * Carries no fields, so equals treats any two SmartPayTokenResponse instances as equal. toString
 * returns fixed text that shows code, message, body and timestamp as null.
 */
package ru.rustore.sdk.billingclient.payload;

public final class SmartPayTokenResponse {

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SmartPayTokenResponse)) {
            return false;
        }
        SmartPayTokenResponse smartPayTokenResponse = (SmartPayTokenResponse) obj;
        smartPayTokenResponse.getClass();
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
