package app.reminder;

import android.content.DialogInterface;
import android.view.View;

import payment.ui.ActionClickListener;

public final class DialogShowListener implements DialogInterface.OnShowListener {
        public final int kind;
        public final h0.k_2 owner;
        public final g.h dialog;
		
		public DialogShowListener(h0.k_2 owner, g.h dialog, int kind) {
            this.kind = kind;
            this.owner = owner;
			this.dialog = dialog;
        }

        @Override
        public final void onShow(DialogInterface dlg) {
            switch (kind) {
				case 0: {
					((MissingAppDialog) owner).getClass();
					dialog.h(-1).setOnClickListener(new OpenStoreClickListener((MissingAppDialog) owner, 2));
					break;
				}
				default: {
					ConfirmDialogFragment2 fragment = (ConfirmDialogFragment2) owner;
					fragment.getClass();
					View button = dialog.h(-1);
					button.setOnClickListener(new ActionClickListener(fragment, 2, button));
					break;
				}
			}
        }
    }
