/*
 * A Throwable that carries the SMS constraints a code check was made against; equality, hash and
 * text form all come from that one field.
 */
package auth.sms;

import kotlin.jvm.internal.Intrinsics;

import sms.SmsConstraints;

public final class SmsCodeVerificationException extends Throwable {
    public final SmsConstraints constraints;

    public SmsCodeVerificationException(SmsConstraints smsConstraints) {
        // Rejects a null constraints object here, so hashCode can call constraints.hashCode
        // without a null check.
        Intrinsics.checkNotNullParameter(smsConstraints, "constraints");
        this.constraints = smsConstraints;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SmsCodeVerificationException)) {
            return false;
        }
        SmsCodeVerificationException smsCodeVerificationException = (SmsCodeVerificationException) object;
        if (Intrinsics.areEqual(this.constraints, smsCodeVerificationException.constraints)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return this.constraints.hashCode();
    }

    public final String toString() {
        return "SmsCodeVerificationException(constraints=" + this.constraints + ")";
    }
}
