/*
 * A value object for a payment status. It holds an integer status code checked at construction and
 * a flag for a long-polling request that timed out. It also holds an optional message, trace id,
 * subscription flag and card number. equals compares all six fields, and hashCode folds them in
 * the same order. The status code is hashed through EnumHash, and toString turns it into a
 * readable name.
 */
package payment;

import enums.EnumHash;

import lang.Checks;

import util.HashFunctions;

public final class PaymentStatusPayload {
    public final String cardNumber;
    public final boolean isRequestWithLongPoolingTimedOut;
    public final Boolean isSubscription;
    public final int paymentStatus;
    public final String traceId;
    public final String userMessage;

    public PaymentStatusPayload(int status, boolean z, String str2, String str3, Boolean bool, String str4) {
        // The status goes through HashFunctions.checkParameter under the name "paymentStatus"
        // before it is stored.
        HashFunctions.checkParameter("paymentStatus", status);
        this.paymentStatus = status;
        this.isRequestWithLongPoolingTimedOut = z;
        this.userMessage = str2;
        this.traceId = str3;
        this.isSubscription = bool;
        this.cardNumber = str4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentStatusPayload)) {
            return false;
        }
        PaymentStatusPayload obj2 = (PaymentStatusPayload) obj;

        return this.paymentStatus == obj2.paymentStatus && this.isRequestWithLongPoolingTimedOut == obj2.isRequestWithLongPoolingTimedOut && Checks.areEqual(this.userMessage, obj2.userMessage) && Checks.areEqual(this.traceId, obj2.traceId) && Checks.areEqual(this.isSubscription, obj2.isSubscription) && Checks.areEqual(this.cardNumber, obj2.cardNumber);
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with the multiplier 31, and a null optional field adds 0.
        // Example: a status hash h with the timeout flag set starts as (h*31 + 1)*31, plus the
        // message hash.
        int c = EnumHash.hashOf(this.paymentStatus) * 31;
        int i = this.isRequestWithLongPoolingTimedOut ? 1 : 0;

        int hashCode = (((c + i) * 31) + (this.userMessage == null ? 0 : this.userMessage.hashCode())) * 31;

        String str = this.traceId;
        int hashCode2 = str == null ? 0 : str.hashCode();

        Boolean bool = this.isSubscription;

        int hashCode3 = (((hashCode + hashCode2) * 31) + (bool == null ? 0 : bool.hashCode())) * 31;
        String str2 = this.cardNumber;

        return hashCode3 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("PaymentStatusPayload(paymentStatus=");
        int status = this.paymentStatus;
        // 1..4 are the payment status values; anything else prints as "null"
        String statusName = status != 1 ? status != 2 ? status != 3 ? status != 4 ? "null" : "TIMEOUT" : "ERROR"
                : "CANCELLED" : "SUCCESS";
        // The card number and the closing ')' are passed to HashFunctions.finish with the builder
        // to complete the text.
        return HashFunctions.finish(builder.append(statusName).append(", isRequestWithLongPoolingTimedOut=")
                .append(this.isRequestWithLongPoolingTimedOut).append(", userMessage=").append(this.userMessage)
                .append(", traceId=").append(this.traceId).append(", isSubscription=").append(this.isSubscription)
                .append(", cardNumber="), this.cardNumber, ')');
    }
}
