/*
 * Wraps a long user identifier and gives it value-based equality, hashing and text.
 */
package ru.rustore.sdk.billingclient.domain.model;

public final class UserId {

    public final long value;

    public UserId(long value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object o) {
        // A null or non-UserId argument leaves z1 false, so the method returns false.
        boolean z = o instanceof UserId;
        boolean z1 = false;
        if (z) {
            long value = ((UserId) o).value;
            if (this.value == value) {
                z1 = true;
            }
        }

        return z1;
    }

    @Override
    public final int hashCode() {

        long value = this.value;


            // XORs the upper 32 bits into the lower ones before truncating; for example,
            // 4294967297 XOR 1 gives 4294967296, which truncates to 0.
            return (int) (value ^ (value >>> 32));

    }

    @Override
    public final String toString() {
        return "UserId(value=" + value + ')';
    }
}
