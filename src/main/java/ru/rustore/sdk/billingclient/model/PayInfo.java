/*
 * Immutable value holding a pay token, a backend base URL and a sandbox flag, with equality,
 * hashing and a printable form built from all three. Only the three-argument constructor yields an
 * instance.
 */
package ru.rustore.sdk.billingclient.model;

import kotlin.jvm.internal.Intrinsics;

public final class PayInfo {
    /**
     * throw null raises a NullPointerException, so calling this constructor always fails.
     */
    public PayInfo() {
        throw null;
    }

    /**
     * Kotlin's checkNotNullParameter throws on a null argument, so both strings are non-null
     * afterwards and hashCode can call their hashCode directly.
     */
    public PayInfo(String payToken, String backendBaseUrl, boolean sandboxEnabled) {
        Intrinsics.checkNotNullParameter(payToken, "payToken");
        Intrinsics.checkNotNullParameter(backendBaseUrl, "backendBaseUrl");
        this.payToken = payToken;
        this.sandboxEnabled = sandboxEnabled;
        this.backendBaseUrl = backendBaseUrl;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PayInfo)) {
            return false;
        } else {

            PayInfo otherPayInfo = (PayInfo) other;
            if (!Intrinsics.areEqual(this.payToken, otherPayInfo.payToken)) {
                return false;
            } else if (this.sandboxEnabled != otherPayInfo.sandboxEnabled) {
                return false;
            } else if (!Intrinsics.areEqual(this.backendBaseUrl, otherPayInfo.backendBaseUrl)) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        int result = this.payToken.hashCode();
        int numericSb = this.sandboxEnabled ? 1 : 0;
        // Example: with payToken hash h, sandbox true and URL hash u, the result is (h*31+1)*31+u;
        // with sandbox false it is h*31*31+u.
        result = (result * 31 + numericSb) * 31;
        return result + this.backendBaseUrl.hashCode();
    }

    public final String toString() {
        // The boolean is printed nested as sandboxInfo=SandboxInfo(enabled=...), even though it is
        // stored as a plain field.
        return "PayInfo(payToken=" + this.payToken + ", sandboxInfo=SandboxInfo(enabled=" + this.sandboxEnabled + "), backendBaseUrl=" + this.backendBaseUrl + ')';
    }

    public final String backendBaseUrl;
    public final String payToken;
    public final boolean sandboxEnabled;
}
