package ru.rustore.sdk.billingclient.model.purchase;

/** Stand-in for the RuStore billing SDK (not served by any registry): the outcome of a purchase. */
public abstract class PaymentResult
{
    public static final class Cancelled extends PaymentResult
    {
        private final String purchaseId;
        public Cancelled(String purchaseId) { this.purchaseId = purchaseId; }
        public String getPurchaseId() { return purchaseId; }
        @Override public String toString() { return "Cancelled(" + purchaseId + ")"; }
    }

    public static final class Failure extends PaymentResult
    {
        private final String purchaseId;
        private final Integer errorCode;
        public Failure(String purchaseId, Integer errorCode) { this.purchaseId = purchaseId; this.errorCode = errorCode; }
        public String getPurchaseId() { return purchaseId; }
        public Integer getErrorCode() { return errorCode; }
    }

    public static final class Success extends PaymentResult
    {
        private final String purchaseId;
        public Success(String purchaseId) { this.purchaseId = purchaseId; }
        public String getPurchaseId() { return purchaseId; }
    }
}
