package app.observer;

import android.database.ContentObserver;
import android.os.Handler;

import app.reminder.RingtonePickerDialog;

/**
 * Watches the system settings while the ringtone picker is shown: when the volume keys change the
 * stream that the picker controls, its volume bar follows.
 */
public final class SettingsObserver extends ContentObserver {
    public final RingtonePickerDialog dialog;

    public SettingsObserver(RingtonePickerDialog dialog, Handler handler) {
        super(handler);
        this.dialog = dialog;
    }

    @Override
    public void onChange(boolean selfChange) {
        int volume = dialog.audioManager.getStreamVolume(dialog.streamType);
        if (dialog.volumeChecked && dialog.volumeLevel > 0 && volume > 0 && volume != dialog.volumeLevel)
            dialog.volumeSeekBar.setProgress(volume - 1);
    }
}
