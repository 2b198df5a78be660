/*
 * Show listener shared by two dialog fragments. Once the AlertDialog is shown, when its button
 * exists, it replaces the positive button's click handler. Kind 0 expects a MissingAppDialog owner
 * and wires the button to open the store; any other kind expects a ConfirmDialogFragment2 owner
 * and wires an ActionClickListener.
 */
package app.reminder;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import payment.ui.ActionClickListener;

public final class DialogShowListener implements DialogInterface.OnShowListener {
        public final int kind;
        public final DialogFragment owner;
        public final AlertDialog dialog;
		
		public DialogShowListener(DialogFragment owner, AlertDialog dialog, int kind) {
            this.kind = kind;
            this.owner = owner;
			this.dialog = dialog;
        }

        @Override
        public final void onShow(DialogInterface dlg) {
            switch (kind) {
				case 0: {
					((MissingAppDialog) owner).getClass();
					// Setting the listener on the button itself replaces AlertDialog's default
					// handler, so the dialog is not dismissed automatically; openStore dismisses
					// it.
					dialog.getButton(-1).setOnClickListener(new OpenStoreClickListener((MissingAppDialog) owner, 2));
					break;
				}
				default: {
					ConfirmDialogFragment2 fragment = (ConfirmDialogFragment2) owner;
					fragment.getClass();
					View button = dialog.getButton(-1);
					button.setOnClickListener(new ActionClickListener(fragment, 2, button));
					break;
				}
			}
        }
    }
