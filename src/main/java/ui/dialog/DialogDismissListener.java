/*
 * When its dialog is dismissed, passes the stored action to the handler's apply method, ignoring
 * which dialog closed, so the same pair runs on every dismissal.
 */
package ui.dialog;

import function.RowItem;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final ru.rustore.sdk.billingclient.u.b_2 action;
    public final RowItem handler;

    public DialogDismissListener(RowItem handler, ru.rustore.sdk.billingclient.u.b_2 action) {
        this.handler = handler;
        this.action = action;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.handler.apply(this.action);
    }
}
