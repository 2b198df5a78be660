package ru.rustore.sdk.metrics.internal;

public final class MetricsEventUuid {
    public boolean equals(Object obj) {
        if (obj instanceof MetricsEventUuid) {
            ((MetricsEventUuid) obj).getClass();
            if (!V5.i_2.a(null, null)) {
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
        return A.c_2.h(new StringBuilder("MetricsEventUuid(value="), null, ')');
    }
}
