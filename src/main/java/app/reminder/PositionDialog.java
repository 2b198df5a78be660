package app.reminder;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

/** Base of the dialogs opened from a settings row: the result carries the row position "pos". */
public class PositionDialog extends DialogFragment {
    public final void putPosition(Intent data) {
        data.putExtra("pos", requireArguments().getInt("pos", -1));
    }
}
