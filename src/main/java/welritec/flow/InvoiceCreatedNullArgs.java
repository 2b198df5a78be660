/*
 * Payment state shaped like InvoiceCreatedNoFlowArgs, with non-null invoice and purchase ids, no
 * flow arguments and equality on both ids. Because it is a separate type, the instanceof checks in
 * finishWith and onError tell the two states apart.
 */
package welritec.flow;

import kotlin.jvm.internal.Intrinsics;

import base.HashFunctions;
import state.PaymentResultState;

public final class InvoiceCreatedNullArgs extends PaymentResultState {
    public final String invoiceId;
    public final String purchaseId;

    public InvoiceCreatedNullArgs(String invoiceId, String purchaseId) {
        Intrinsics.checkNotNullParameter(invoiceId, "invoiceId");
        Intrinsics.checkNotNullParameter(purchaseId, "purchaseId");
        Intrinsics.checkNotNullParameter(null, "flowArgs");
        this.invoiceId = invoiceId;
        this.purchaseId = purchaseId;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InvoiceCreatedNullArgs)) {
            return false;
        }
        InvoiceCreatedNullArgs invoiceCreatedNullArgs = (InvoiceCreatedNullArgs) o;
        if (!Intrinsics.areEqual(this.invoiceId, invoiceCreatedNullArgs.invoiceId)) return false;
        if (!Intrinsics.areEqual(this.purchaseId, invoiceCreatedNullArgs.purchaseId)) return false;
        return true;
    }

    public final int hashCode() {
        int hash = this.invoiceId.hashCode() * 31;
        ru.rustore.sdk.billingclient.a.c_2.a(this.purchaseId, hash);
        throw null;
    }

    public final String toString() {
        // Prints the same text form as InvoiceCreatedNoFlowArgs, so the class is not visible from
        // toString alone.
        return HashFunctions.appendField(new StringBuilder("InvoiceCreated(invoiceId=").append(invoiceId).append(", purchaseId="), purchaseId, ", flowArgs=null)");
    }
}
