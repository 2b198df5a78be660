package app.reminder;

// Out of the build: which 1 of DialogButtonListener, written for a MainDialogFragment and an
// Activity_Main.onDialogAction that this version does not have (nothing creates which 1), verbatim.
import com.zenvalia.ProfReminder.Activity_Main;

final class DialogButtonListenerMainDialog {
	public void onClick(DialogInterface dialog, int which) {
		switch (this.which) {
			case 1:
				((Activity_Main) ((MainDialogFragment) owner).activity).onDialogAction(1);
				break;
		}
	}
}
