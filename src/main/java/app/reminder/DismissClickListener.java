/*
 * Does nothing on click; the dialog still closes through AlertDialog's own button handling.
 */
package app.reminder;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
