package ru.rustore.sdk.metrics.internal;

public final class VersionName {
    public final String value;

    public VersionName(String str) {
        this.value = str;
    }

    /**
     * Equal only to another VersionName with an equal value. hashCode throws if value is null.
     */
    public boolean equals(Object obj) {
        if (obj instanceof VersionName) {
            if (!V5.i_2.a(this.value, ((VersionName) obj).value)) {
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
        return A.c_2.h(new StringBuilder("VersionName(value="), this.value, ')');
    }
}
