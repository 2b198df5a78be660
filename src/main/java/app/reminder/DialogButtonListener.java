package app.reminder;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

/**
 * The stored which, not the clicked button, picks the owner: 0 is the flash dialog, anything
 * else a reminder alert.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

	public final int which;
	public final DialogFragment owner;

	public DialogButtonListener(DialogFragment owner, int which) {
		this.which = which;
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (this.which) {
			case 0:
				FlashSettingsDialog fsd = (FlashSettingsDialog) owner;
				if (fsd.flashOn) {
					fsd.flashOn = false;
					// Stop the running pattern
					VibrationPlayer player = fsd.viewModel.patternPlayer;
					// Locks the player's own monitor, the one VibrationPlayer.start holds. join
					// waits for the pattern thread to end before the reference is cleared.
					synchronized (player) {
						if (player.thread != null) {
							player.thread.interrupt();
							try {
								player.thread.join();
							}
							catch (InterruptedException e) {
								e.printStackTrace();
							}
							player.thread = null;
						}
					}
				}
				break;

			default:
				ReminderAlertDialog rad = (ReminderAlertDialog) owner;
				if (rad.persistent) {
					rad.persistent = false;
					rad.startReminderService();
				}
				break;
		}
	}
}
