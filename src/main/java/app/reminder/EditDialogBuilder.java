package app.reminder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

public final class EditDialogBuilder extends z0.m_2 {
	public EditDialogBuilder(Context context) {
		super(context);
	}

	public final void setIconResource(int iconId) {
		g.e_2 p = (g.e_2) e;
		// An icon id of 0 leaves the current icon unchanged.
		if (iconId == 0) {
			p.getClass();
			return;
		}
		p.c = SettingsHelper.getTintedIcon(p.a, iconId);
	}

	@Override
	public final z0.m_2 h(int textId, DialogInterface.OnClickListener listener) {
		switch (textId) {
			// This text id is replaced by the system cancel label. If that resource is missing,
			// 2131951759 is used instead.
			case 2131951928: {
				try {
					super.h(android.R.string.cancel, listener);
				} catch (Resources.NotFoundException e) {
					super.h(2131951759, listener);
				}
				return this;
			}
			default:
				super.h(textId, listener);
				return this;
		}
	}
}
