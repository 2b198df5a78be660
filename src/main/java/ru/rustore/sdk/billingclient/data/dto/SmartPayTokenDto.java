/*
 * Declares only equals, toString and hashCode, each working on literal values rather than fields.
 * equals answers true for any two SmartPayTokenDto instances, and hashCode always throws
 * NullPointerException.
 */
package ru.rustore.sdk.billingclient.data.dto;

import kotlin.jvm.internal.Intrinsics;

public final class SmartPayTokenDto {
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SmartPayTokenDto)) {
            return false;
        }
        SmartPayTokenDto smartPayTokenDto = (SmartPayTokenDto) object;

        // Intrinsics.areEqual(null, null) is true, and the 0L comparison never differs, so no
        // check below rejects either.
        if (!Intrinsics.areEqual((Object) null, null)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) null, null)) {
            return false;
        }
        if (0L != 0L) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) null, null)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // Always yields "SmartPayTokenDto(encryptedToken=null, activeTime=null, userId=0,
        // receivingTime=null)".
        return "SmartPayTokenDto(encryptedToken=" + (String) null + ", activeTime=" + (Object) null + ", userId=" + 0L + ", receivingTime=" + (Object) null + ')';
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
