/*
 * Holds one invoice order's identifier, its amount, and optional text, date and bundle fields. The
 * constructor takes a presence mask from the decoder, requires the orderId and amount bits, and
 * nulls every optional field whose bit is clear. equals, hashCode and toString all cover the same
 * eight fields.
 */
package invoice.serialization;

import java.util.List;

@serialization.SerializableType
public final class InvoiceOrderJson {
    public static final InvoiceOrderJsonCompanion Companion = new InvoiceOrderJsonCompanion();
    public final long amount;
    public final List bundle;
    public final String currency;
    public final String description;
    public final String expirationDate;
    public final String orderId;
    public final String purpose;
    public final String visualAmount;

    /**
     * Bits map to parameters in declaration order: 1 orderId, 2 purpose, 4 description, 8 amount,
     * 16 visualAmount, 32 currency, 64 expirationDate and 128 bundle.
     */
    public InvoiceOrderJson(int i, String orderId, String purpose, String description, long amount, String visualAmount, String currency, String expirationDate, List bundle) {
        // Bits 0 (orderId) and 3 (amount) mark the required fields.
        if (9 != (i & 9)) {
            // Example: i = 1 gives i & 9 = 1, not 9, so the missing amount is reported through
            // missingFields with the serializer's descriptor.
            serialinternal.FieldChecks.missingFields(i, 9, InvoiceOrderJsonSerializer.descriptor);
            throw null;
        }
        // The required fields are stored without a bit check, because the test above already
        // ensured that both of their bits are set.
        this.orderId = orderId;
        if ((i & 2) == 0) {
            this.purpose = null;
        } else {
            this.purpose = purpose;
        }
        if ((i & 4) == 0) {
            this.description = null;
        } else {
            this.description = description;
        }
        this.amount = amount;
        if ((i & 16) == 0) {
            this.visualAmount = null;
        } else {
            this.visualAmount = visualAmount;
        }
        if ((i & 32) == 0) {
            this.currency = null;
        } else {
            this.currency = currency;
        }
        if ((i & 64) == 0) {
            this.expirationDate = null;
        } else {
            this.expirationDate = expirationDate;
        }
        if ((i & 128) == 0) {
            this.bundle = null;
        } else {
            this.bundle = bundle;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvoiceOrderJson)) {
            return false;
        }
        InvoiceOrderJson invoiceOrderJson = (InvoiceOrderJson) obj;
        // amount is compared as a primitive, and every other field goes through
        // runtime.Checks.areEqual, in the same field order that hashCode uses.
        return runtime.Checks.areEqual(this.orderId, invoiceOrderJson.orderId) && runtime.Checks.areEqual(this.purpose, invoiceOrderJson.purpose) && runtime.Checks.areEqual(this.description, invoiceOrderJson.description) && this.amount == invoiceOrderJson.amount && runtime.Checks.areEqual(this.visualAmount, invoiceOrderJson.visualAmount) && runtime.Checks.areEqual(this.currency, invoiceOrderJson.currency) && runtime.Checks.areEqual(this.expirationDate, invoiceOrderJson.expirationDate) && runtime.Checks.areEqual(this.bundle, invoiceOrderJson.bundle);
    }

    @Override
    public final int hashCode() {
        // orderId is hashed without a null check, so this assumes the required orderId is
        // non-null; the optional fields hash as 0 when null.
        int orderIdHash = this.orderId.hashCode() * 31;
        String purpose = this.purpose;
        int purposeHash = (orderIdHash + (purpose == null ? 0 : purpose.hashCode())) * 31;
        String description = this.description;
        int descriptionHash = (purposeHash + (description == null ? 0 : description.hashCode())) * 31;
        long amount = this.amount;
        // The long amount is folded by XORing its high and low 32-bit halves, so an amount of 5
        // contributes 5.
        int amountHash = (descriptionHash + ((int) (amount ^ (amount >>> 32)))) * 31;
        String visualAmount = this.visualAmount;
        int visualAmountHash = (amountHash + (visualAmount == null ? 0 : visualAmount.hashCode())) * 31;
        String currency = this.currency;
        int currencyHash = (visualAmountHash + (currency == null ? 0 : currency.hashCode())) * 31;
        String expirationDate = this.expirationDate;
        int expirationDateHash = (currencyHash + (expirationDate == null ? 0 : expirationDate.hashCode())) * 31;
        List bundle = this.bundle;
        return expirationDateHash + (bundle != null ? bundle.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "InvoiceOrderJson(orderId=" + this.orderId + ", purpose=" + this.purpose + ", description=" + this.description + ", amount=" + this.amount + ", visualAmount=" + this.visualAmount + ", currency=" + this.currency + ", expirationDate=" + this.expirationDate + ", bundle=" + this.bundle + ')';
    }
}
