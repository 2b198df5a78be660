/*
 * MaterialAlertDialogBuilder that tints dialog icons through SettingsHelper. It maps the app's
 * cancel-button id to the platform cancel text, and if that resource can't be found it uses the
 * app's own cancel string instead.
 */
package app.reminder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.zenvalia.ProfReminder.R;

public final class EditDialogBuilder extends MaterialAlertDialogBuilder {
	public EditDialogBuilder(Context context) {
		super(context);
	}

	public final void setIconResource(int iconId) {
		// An id of zero means no icon, so the builder is left without one.
		if (iconId == 0) {
			return;
		}
		setIcon(SettingsHelper.getTintedIcon(getContext(), iconId));
	}

	@Override
	public final MaterialAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		switch (textId) {
			case R.string.button_cancel: {
				try {
					super.setNegativeButton(android.R.string.cancel, listener);
				} catch (Resources.NotFoundException e) {
					super.setNegativeButton(R.string.cancel, listener);
				}
				return this;
			}
			default:
				super.setNegativeButton(textId, listener);
				return this;
		}
	}
}
