/*
 * Payment state for an invoice created without product flow arguments. It holds only the non-null
 * invoice and purchase ids, and equality compares both. finishWith maps it to a NoFlowFinishResult
 * whose args carry just these two ids.
 */
package welritec.flow;

import kotlin.jvm.internal.Intrinsics;

import base.HashFunctions;
import state.PaymentResultState;

public final class InvoiceCreatedNoFlowArgs extends PaymentResultState {
    public final String invoiceId;
    public final String purchaseId;

    public InvoiceCreatedNoFlowArgs(String invoiceId, String purchaseId) {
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
        if (!(o instanceof InvoiceCreatedNoFlowArgs)) {
            return false;
        }
        InvoiceCreatedNoFlowArgs invoiceCreatedNoFlowArgs = (InvoiceCreatedNoFlowArgs) o;
        if (!Intrinsics.areEqual(this.invoiceId, invoiceCreatedNoFlowArgs.invoiceId)) return false;
        if (!Intrinsics.areEqual(this.purchaseId, invoiceCreatedNoFlowArgs.purchaseId))
            return false;

        return true;
    }

    public final int hashCode() {
        int hash = this.invoiceId.hashCode() * 31;
        ru.rustore.sdk.billingclient.a.c_2.a(this.purchaseId, hash);
        throw null;
    }

    public final String toString() {
        // Uses the same InvoiceCreated( prefix as InvoiceCreatedState and passes the purchase id
        // and the closing text ", flowArgs=null)" to appendField.
        return HashFunctions.appendField(new StringBuilder("InvoiceCreated(invoiceId=").append(invoiceId).append(", purchaseId="), purchaseId, ", flowArgs=null)");
    }
}
