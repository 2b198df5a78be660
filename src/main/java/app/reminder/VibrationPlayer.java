/*
 * Runs one flash pattern at a time on a thread named "FP" that executes DispatchRunnable kind 3
 * with this player. start() first interrupts and joins any running thread, then opens the given
 * controller and only if that succeeds stores the controller, the repeat flag and a copy of the
 * pattern and starts the new thread. owner, set under lock, is the dialog a running player reports
 * to.
 */
package app.reminder;

import app.notify.DispatchRunnable;

public final class VibrationPlayer {

	public final Object lock = new Object();
	public FlashSettingsDialog owner = null;

	public void setOwner(FlashSettingsDialog owner) {
		synchronized (lock) {
			this.owner = owner;
		}
	}

	public volatile FlashController flashController = null;

	public volatile boolean repeat = true;
	public volatile long[] pattern = null;

	public volatile Thread thread = null;

	public synchronized void start(FlashController flashController, boolean repeat, long[] pattern) {
		// Force stop any pending repetition
		if (thread != null) {
			thread.interrupt();
			try {
				thread.join();
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
			thread = null;
		}

		// A null controller only stops the current playback.
		if (flashController != null) {
			// Only proceed if flasher can be opened
			if (!flashController.open()) {
				return;
			}

			// Save play back parameters
			this.flashController = flashController;
			this.repeat = repeat;
			// Copied, so later changes to the caller's array don't reach the running pattern.
			this.pattern = pattern.clone();

			thread = new Thread(new DispatchRunnable(3, this), "FP");
			thread.start();
		}
	}
}
