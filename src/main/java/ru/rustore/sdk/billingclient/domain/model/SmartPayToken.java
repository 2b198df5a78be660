/*
 * Token model with no instance fields, so equality, text and hashing all work from fixed defaults
 * rather than per-object data. Any two SmartPayToken instances compare equal, and every instance
 * prints the same text. Because hashCode throws, adding one to a HashMap or HashSet throws too.
 */
package ru.rustore.sdk.billingclient.domain.model;

import kotlin.jvm.internal.Intrinsics;

public final class SmartPayToken {

    // Every compared value is a constant default, so any two tokens are equal.
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SmartPayToken)) {
            return false;
        }
        SmartPayToken token = (SmartPayToken) o;
        token.getClass();
        if (!Intrinsics.areEqual((Object) null, null)) {
            return false;
        }
        token.getClass();
        if (0L != 0L) {
            return false;
        }
        token.getClass();
        if ((0L == 0L ? 1 : 0) == 0) {
            return false;
        }
        token.getClass();
        return true;
    }

    /**
     * Prints the defaults as constants: a null token value, zero times, and a user id of 0 in the
     * same format UserId.toString uses.
     */
    @Override
    public final String toString() {
        return "SmartPayToken(tokenValue=" + null + ", receivingTime=" + 0L + ", userId=" + new StringBuilder("UserId(value=").append(0L).append(')').toString() + ", activeTime=" + 0L + ')';
    }

    // Always throws a NullPointerException.
    @Override
    public final int hashCode() {
        throw null;

    }
}
