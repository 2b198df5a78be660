package app.reminder;

import android.net.Uri;

/** Host of the settings file picker: receives the picked uri (1 export, 2 import). */
public interface PickerHost {
    void showTransferResult(int mode, Uri uri, String message);
}
