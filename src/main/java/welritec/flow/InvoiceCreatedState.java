/*
 * Flow state once an invoice exists. It holds non-null invoice and purchase ids plus the product
 * flow arguments, and compares all three. finishWith turns it into a success, cancel or error
 * result with full purchase arguments, chosen by the close reason.
 */
package welritec.flow;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceCreatedState extends FlowState {
    public final String invoiceId;
    public final String purchaseId;
    public final ProductFlowArgs flowArgs;

    /**
     * All three values are required; finishWith relies on the ids being present to build
     * FullPurchaseArgs.
     */
    public InvoiceCreatedState(String invoiceId, String purchaseId, ProductFlowArgs flowArgs) {
        Intrinsics.checkNotNullParameter(invoiceId, "invoiceId");
        Intrinsics.checkNotNullParameter(purchaseId, "purchaseId");
        Intrinsics.checkNotNullParameter(flowArgs, "flowArgs");
        this.invoiceId = invoiceId;
        this.purchaseId = purchaseId;
        this.flowArgs = flowArgs;
    }

    @Override
    public final ProductFlowArgs getFlowArgs() {
        return this.flowArgs;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InvoiceCreatedState)) {
            return false;
        }
        InvoiceCreatedState invoiceCreatedState = (InvoiceCreatedState) o;
        if (!Intrinsics.areEqual(this.invoiceId, invoiceCreatedState.invoiceId)) return false;
        if (!Intrinsics.areEqual(this.purchaseId, invoiceCreatedState.purchaseId)) return false;
        if (!Intrinsics.areEqual(this.flowArgs, invoiceCreatedState.flowArgs)) return false;
        return true;
    }

    /**
     * Multiplies the invoiceId hash by 31, passes purchaseId and that product to c_2.a, and adds
     * flowArgs.hashCode() to what it returns.
     */
    public final int hashCode() {
        int hash = this.invoiceId.hashCode() * 31;
        int hashCombine = ru.rustore.sdk.billingclient.a.c_2.a(this.purchaseId, hash);
        return this.flowArgs.hashCode() + hashCombine;
    }

    public final String toString() {
        return "InvoiceCreated(invoiceId=" + this.invoiceId + ", purchaseId=" + this.purchaseId + ", flowArgs=" + this.flowArgs + ")";
    }
}
