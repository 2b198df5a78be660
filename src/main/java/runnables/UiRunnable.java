package runnables;

import app.reminder.FlashSettingsDialog;

/**
 * Posted to the dialog's handler when the flash test pattern has played to its end (kind 6, the
 * only kind): the flash is off, so the mode can be changed again.
 */
public final class UiRunnable implements Runnable {
    public final FlashSettingsDialog dialog;

    public UiRunnable(int kind, FlashSettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.flashOn = false;
        dialog.flashModes.setEnabled(true);
        dialog.updateStatus();
    }
}
