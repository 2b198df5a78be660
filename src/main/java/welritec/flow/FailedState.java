/*
 * Payment state recorded when an error arrives during a flow. It keeps optional invoice and
 * purchase ids and an optional error code beside the required product flow arguments, and compares
 * all four fields. finishWith turns it into an ErrorResult built from these fields.
 */
package welritec.flow;

import kotlin.jvm.internal.Intrinsics;

public final class FailedState extends FlowState {
    public final String invoiceId;
    public final String purchaseId;
    public final Integer errorCode;
    public final ProductFlowArgs flowArgs;

    /**
     * Only flowArgs is checked; onError builds this state with both ids null and an error code
     * that may also be null.
     */
    public FailedState(String invoiceId, String purchaseId, Integer errorCode, ProductFlowArgs flowArgs) {
        Intrinsics.checkNotNullParameter(flowArgs, "flowArgs");
        this.invoiceId = invoiceId;
        this.purchaseId = purchaseId;
        this.errorCode = errorCode;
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
        if (!(o instanceof FailedState)) {
            return false;
        }
        FailedState failedState = (FailedState) o;
        if (!Intrinsics.areEqual(this.invoiceId, failedState.invoiceId)) return false;
        if (!Intrinsics.areEqual(this.purchaseId, failedState.purchaseId)) return false;
        if (!Intrinsics.areEqual(this.errorCode, failedState.errorCode)) return false;
        if (!Intrinsics.areEqual(this.flowArgs, failedState.flowArgs)) return false;
        return true;
    }

    /**
     * Folds the fields in declaration order with factor 31, counting null as 0; with all three
     * nullable fields null, this traces to 0, then 0, then flowArgs.hashCode() + 0.
     */
    public final int hashCode() {
        int i;
        String str = this.invoiceId;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.purchaseId;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        Integer num = this.errorCode;
        if (num != null) {
            i = num.hashCode();
        } else {
            i = 0;
        }
        return this.flowArgs.hashCode() + (hashCode2 + i) * 31;
    }

    public final String toString() {
        return "Failed(invoiceId=" + this.invoiceId + ", purchaseId=" + this.purchaseId + ", errorCode=" + this.errorCode + ", flowArgs=" + this.flowArgs + ")";
    }
}
