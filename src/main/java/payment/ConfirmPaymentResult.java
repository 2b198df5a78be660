/*
 * Pairs the result state of a payment confirmation with an optional trace id, and compares two
 * results by value on both fields.
 */
package payment;

import lang.Checks;

import results.PaymentResultState;

import util.HashFunctions;

public final class ConfirmPaymentResult {
    public final PaymentResultState paymentAction;
    public final String traceId;

    public ConfirmPaymentResult(PaymentResultState paymentResultState, String str) {
        this.paymentAction = paymentResultState;
        this.traceId = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConfirmPaymentResult)) {
            return false;
        }
        ConfirmPaymentResult obj2 = (ConfirmPaymentResult) obj;

        return Checks.areEqual(this.paymentAction, obj2.paymentAction) && Checks.areEqual(this.traceId, obj2.traceId);
    }

    @Override
    public final int hashCode() {
        // Uses the usual multiply-by-31 combine. paymentAction must be non-null here, while a null
        // traceId contributes 0.
        int hashCode = this.paymentAction.hashCode() * 31;
        String str = this.traceId;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        // Example: state S with traceId "t1" prints as ConfirmPaymentResult(paymentAction=S,
        // traceId=t1).
        return HashFunctions.finish(new StringBuilder("ConfirmPaymentResult(paymentAction=").append(this.paymentAction)
                .append(", traceId="), this.traceId, ')');
    }
}
