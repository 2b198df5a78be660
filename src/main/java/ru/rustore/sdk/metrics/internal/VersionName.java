/*
 * Wraps a version string with value semantics. equals compares values through Intrinsics.areEqual,
 * so two nulls count as equal, and a value of 1.2 prints as VersionName(value=1.2).
 */
package ru.rustore.sdk.metrics.internal;

public final class VersionName {
    public final String value;

    public VersionName(String str) {
        this.value = str;
    }

    public boolean equals(Object obj) {
        if (obj instanceof VersionName) {
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.value, ((VersionName) obj).value)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    public String toString() {
        return new StringBuilder("VersionName(value=").append(this.value).append(')').toString();
    }
}
