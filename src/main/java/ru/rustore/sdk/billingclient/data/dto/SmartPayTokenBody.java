/*
 * Describes a body whose toString names appId, packageName, signatures and superAppToken, yet the
 * class declares no fields. The constructor and hashCode both end in throw null, which raises
 * NullPointerException. equals compares only literal values.
 */
package ru.rustore.sdk.billingclient.data.dto;

import java.util.ArrayList;

import support.Checks;
import support.DataClassHelpers;

public final class SmartPayTokenBody {
    public SmartPayTokenBody(String packageName, ArrayList signatures) {
        Checks.checkNotNullParameter(packageName, "packageName");
        // The value checked under the superAppToken name is the literal null, not an argument.
        Checks.checkNotNullParameter(null, "superAppToken");
        // Because of this throw, the constructor never returns an instance.
        throw null;
    }

    @Override public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SmartPayTokenBody)) {
            return false;
        }
        SmartPayTokenBody smartPayTokenBody = (SmartPayTokenBody) object;
        // Both sides are the literal 0, so this branch never returns false; the three checks below
        // likewise compare null with null.
        if (0L != 0L) {
            return false;
        }
        if (!Checks.areEqual((String) null, null)) {
            return false;
        }
        if (!Checks.areEqual(null, null)) {
            return false;
        }
        if (!Checks.areEqual(null, null)) {
            return false;
        }
        return true;
    }

    @Override public final String toString() {
        // Gives the fixed prefix with appId=0 and the other fields as null, with ')' supplied as
        // the closing character.
        return DataClassHelpers.appendAndBuild(new StringBuilder("SmartPayTokenBody(appId=").append(0L)
                .append(", packageName=").append((String) null)
                .append(", signatures=").append((Object) null)
                .append(", superAppToken="), null, ')');
    }

    @Override public final int hashCode() {
        DataClassHelpers.addHash(null, ((int) (0L ^ (0L >>> 32))) * 31, 31);
        throw null;
    }
}
