/*
 * Immutable state of the deeplink result screen: the invoice, two flags and an optional user
 * message. A change is made by building a new instance through copy. equals and hashCode both
 * cover all four fields, so a state rebuilt with the same values equals its predecessor.
 */
package payment.ui2;

import invoice.model.Invoice;

import runtime.Checks;

import util.StringHelper;

public final class DeeplinkResultViewState {
    public final Invoice invoice;
    public final boolean needToLoadBrandInfo;
    public final boolean isSandbox;
    public final String userMessage;

    public DeeplinkResultViewState(Invoice invoice, boolean needToLoadBrandInfo, boolean isSandbox, String userMessage) {
        this.invoice = invoice;
        this.needToLoadBrandInfo = needToLoadBrandInfo;
        this.isSandbox = isSandbox;
        this.userMessage = userMessage;
    }

    /**
     * The mask picks which values come from the old state: bit 1 keeps the invoice, bit 2
     * needToLoadBrandInfo, bit 4 isSandbox and bit 16 userMessage, and a clear bit takes the
     * argument. StateReducer passes 15, which keeps invoice and both flags and replaces
     * userMessage.
     */
    public static DeeplinkResultViewState copy(DeeplinkResultViewState deeplinkResultViewState, Invoice invoice, boolean needToLoadBrandInfo, boolean isSandbox, String str, int i) {
        Invoice obj = (i & 1) != 0 ? deeplinkResultViewState.invoice : invoice;
        boolean z3 = (i & 2) != 0 ? deeplinkResultViewState.needToLoadBrandInfo : needToLoadBrandInfo;
        boolean z4 = (i & 4) != 0 ? deeplinkResultViewState.isSandbox : isSandbox;
        if ((i & 16) != 0) {
            str = deeplinkResultViewState.userMessage;
        }
        return new DeeplinkResultViewState(obj, z3, z4, str);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DeeplinkResultViewState) {
                DeeplinkResultViewState deeplinkResultViewState = (DeeplinkResultViewState) obj;
                return Checks.areEqual(this.invoice, deeplinkResultViewState.invoice) && this.needToLoadBrandInfo == deeplinkResultViewState.needToLoadBrandInfo && this.isSandbox == deeplinkResultViewState.isSandbox && Checks.areEqual(this.userMessage, deeplinkResultViewState.userMessage);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Invoice invoice = this.invoice;
        // A 31-multiplier hash with nulls counted as 0 and booleans as 1 or 0; the sandbox step
        // multiplies by 961, which is 31 squared. Example: null invoice, needToLoadBrandInfo true,
        // isSandbox false and null message give 1, then 31 * 961 = 29791.
        int hashCode = ((invoice == null ? 0 : invoice.hashCode()) * 31) + (this.needToLoadBrandInfo ? 1 : 0);
        int c = ((hashCode * 31) + (this.isSandbox ? 1 : 0)) * 961;
        String str = this.userMessage;
        return c + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("DeeplinkResultViewState(invoice=");
        sb.append(this.invoice);
        sb.append(", needToLoadBrandInfo=");
        sb.append(this.needToLoadBrandInfo);
        sb.append(", isSandbox=");
        sb.append(this.isSandbox);
        sb.append(", paymentState=");
        // The paymentState entry is always built from the constant 0, not from any field of this
        // state.
        sb.append(StringHelper.paymentStateName(0));
        sb.append(", userMessage=");
        return StringHelper.appendClosing(sb, this.userMessage, ')');
    }
}
