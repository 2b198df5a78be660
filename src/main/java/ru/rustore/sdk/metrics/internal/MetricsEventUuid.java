/*
 * Type whose equals accepts any other MetricsEventUuid, because both compared values are null, and
 * rejects every other type. toString always prints value=null.
 */
package ru.rustore.sdk.metrics.internal;

public final class MetricsEventUuid {
    public boolean equals(Object obj) {
        if (obj instanceof MetricsEventUuid) {
            ((MetricsEventUuid) obj).getClass();
            if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) null, null)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public int hashCode() {
        throw null;
    }

    public String toString() {
        return new StringBuilder("MetricsEventUuid(value=").append((Object) null).append(')').toString();
    }
}
