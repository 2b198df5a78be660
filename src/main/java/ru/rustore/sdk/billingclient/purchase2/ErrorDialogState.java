/*
 * Adapts a BillingErrorType into a DialogState by copying its four resource ids into fields of its
 * own. It also keeps the error itself, which the dialog handlers read to choose what to do.
 */
package ru.rustore.sdk.billingclient.purchase2;

import kotlin.jvm.internal.Intrinsics;

import ru.rustore.sdk.coreui.DialogState;

public final class ErrorDialogState implements DialogState {
    public final BillingErrorType error;
    public final Integer actionTitleResId;
    public final Integer secondaryResId;
    public final int messageResId;
    public final int titleResId;

    public ErrorDialogState(BillingErrorType billingErrorType) {
        Intrinsics.checkNotNullParameter(billingErrorType, "error");
        this.error = billingErrorType;
        this.actionTitleResId = billingErrorType.actionTitleResId;
        this.secondaryResId = billingErrorType.secondaryResId;
        this.messageResId = billingErrorType.messageResId;
        this.titleResId = billingErrorType.titleResId;
    }
}
