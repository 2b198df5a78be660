/*
 * Click listener for MissingAppDialog that calls openStore on every click. The kind value is
 * stored, but every kind takes the same branch.
 */
package app.reminder;

import android.view.View;

public final class OpenStoreClickListener implements View.OnClickListener {
    public final int kind;
    public final MissingAppDialog dialog;

    public OpenStoreClickListener(MissingAppDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
		switch (kind) {
			case 0:
			case 1:
			default:
				dialog.openStore();
		}
	}
}
