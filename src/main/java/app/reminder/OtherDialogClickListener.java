/*
 * Click listener for EditTextDialog2's buttons: mode 0 passes the text to putText with
 * BUTTON_POSITIVE as the result, and any other mode passes it with 0.
 */
package app.reminder;

import android.content.DialogInterface;
import android.widget.EditText;

public final class OtherDialogClickListener implements DialogInterface.OnClickListener {
	public final EditText editText;
	public final EditTextDialog2 owner;
	public final int mode;

	public OtherDialogClickListener(EditTextDialog2 owner, EditText editText, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.editText = editText;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button) {
		switch (mode) {
			case 0: {
				owner.putText(DialogInterface.BUTTON_POSITIVE, editText);
				return;
			}
			default: {
				owner.putText(0, editText);
				return;
			}
		}
	}
}
