/*
 * Keyboard action listener for two dialog types: mode 0 casts the owner to EditTextDialog and any
 * other mode to EditTextDialog2. On the IME Done action it passes the text on with
 * BUTTON_POSITIVE, dismisses the dialog and returns true; any other action returns false so
 * default handling goes on.
 */
package app.reminder;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public final class DialogEditorActionListener implements TextView.OnEditorActionListener {
	public final DialogFragment owner;
	public final EditText editText;
	public final int mode;

	public DialogEditorActionListener(DialogFragment owner, EditText editText, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.editText = editText;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (mode) {
			case 0: {
				EditTextDialog owner = (EditTextDialog) this.owner;
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					owner.finishWithText(DialogInterface.BUTTON_POSITIVE, editText);
					// Dismiss is called here because the Done key does not close the AlertDialog
					// on its own, unlike the dialog's buttons.
					owner.dismiss();
					handled = true;
				} else
					owner.getClass();

				return handled;
			}
			default: {
				EditTextDialog2 owner = (EditTextDialog2) this.owner;
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					owner.putText(DialogInterface.BUTTON_POSITIVE, editText);
					owner.dismiss();
					handled = true;
				} else
					owner.getClass();

				return handled;
			}
		}
	}
}
