/*
 * Holds an invoice order and a subscription flag, both optional, as decoded by
 * InvoiceOrderContainerJsonSerializer. Its constructor takes a presence mask from the decoder, and
 * equals, hashCode and toString compare and print the two fields by value.
 */
package invoice.serialization;

@serialization.SerializableType
public final class InvoiceOrderContainerJson {
    public static final InvoiceOrderContainerJsonCompanion Companion = new InvoiceOrderContainerJsonCompanion();
    public final InvoiceOrderJson order;
    public final Boolean isSubscription;

    /**
     * Bit 0 of i marks order as present and bit 1 marks isSubscription, and a clear bit leaves the
     * field null, so i = 2 keeps only bool. An absent field and an explicit null therefore end up
     * identical.
     */
    public InvoiceOrderContainerJson(int i, InvoiceOrderJson invoiceOrderJson, Boolean bool) {
        if ((i & 1) == 0) {
            this.order = null;
        } else {
            this.order = invoiceOrderJson;
        }
        if ((i & 2) == 0) {
            this.isSubscription = null;
        } else {
            this.isSubscription = bool;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvoiceOrderContainerJson)) {
            return false;
        }
        InvoiceOrderContainerJson invoiceOrderContainerJson = (InvoiceOrderContainerJson) obj;
        return runtime.Checks.areEqual(this.order, invoiceOrderContainerJson.order) && runtime.Checks.areEqual(this.isSubscription, invoiceOrderContainerJson.isSubscription);
    }

    @Override
    public final int hashCode() {
        InvoiceOrderJson order = this.order;
        // Null fields hash as 0, and the order hash is scaled by 31 before the flag's hash is
        // added.
        int result = (order == null ? 0 : order.hashCode()) * 31;
        Boolean isSubscription = this.isSubscription;
        return result + (isSubscription != null ? isSubscription.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "InvoiceOrderContainerJson(order=" + this.order + ", isSubscription=" + this.isSubscription + ')';
    }
}
