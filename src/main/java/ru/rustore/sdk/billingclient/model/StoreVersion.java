/*
 * Immutable major and minor version pair with field-by-field equality, a hash combining both
 * values and a printable form.
 */
package ru.rustore.sdk.billingclient.model;

public final class StoreVersion {
    public StoreVersion(long versionMajor, long versionMinor) {
        this.versionMajor = versionMajor;
        this.versionMinor = versionMinor;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StoreVersion)) {
            return false;
        } else {

            StoreVersion otherVersion = (StoreVersion) other;
            if (this.versionMajor != otherVersion.versionMajor) {
                return false;
            } else if (this.versionMinor != otherVersion.versionMinor) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits of each value; for major 1 and minor 2 this
        // gives 1*31+2 = 33.
        return Long.hashCode(this.versionMajor) * 31 + Long.hashCode(this.versionMinor);
    }

    public final String toString() {
        return "StoreVersion(versionMajor=" + this.versionMajor + ", versionMinor=" + this.versionMinor + ')';
    }

    public final long versionMajor;
    public final long versionMinor;
}
