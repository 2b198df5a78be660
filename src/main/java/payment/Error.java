/*
 * A Result variant that wraps a PaymentError. Equality and the hash both follow the wrapped error,
 * so two Error objects holding equal errors are equal.
 */
package payment;

import errors.PaymentError;

public final class Error extends Result {
    public final PaymentError error;

    public Error(PaymentError error) {
        // No check is run on error here; a null error makes equals and hashCode throw.
        this.error = error;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Error)) {
            return false;
        }
        Error obj2 = (Error) obj;

        return this.error.equals(obj2.error);
    }

    @Override
    public final int hashCode() {
        return this.error.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(error=" + this.error + ")";
    }
}
