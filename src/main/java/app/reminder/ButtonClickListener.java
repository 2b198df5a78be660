/*
 * Handles the two buttons of a TimePickerDialogFragment. Mode 0 only closes the dialog. Any other
 * mode packs the picked hour, minute and second into a result Intent, hands it to the target
 * fragment, then closes the dialog.
 */
package app.reminder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

public final class ButtonClickListener implements DialogInterface.OnClickListener
{
    public final TimePickerDialogFragment dialog;
    public final int which;

    public ButtonClickListener(TimePickerDialogFragment dialog, int which)
    {
        this.which = which;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        // A which value of 0 acts as cancel. Every other value takes the confirm path.
        switch (which)
        {
            case 0:
                Dialog alertDialog = this.dialog.getDialog();
                if (alertDialog != null)
                    alertDialog.dismiss();
                break;
            default:
                final TimePickerDialogFragment timePickerDialog = this.dialog;
                // Builds total seconds as (hour*60 + minute)*60 + second. For example, 1 h 2 min 3
                // s gives (60+2)*60+3 = 3723.
                int seconds = timePickerDialog.hour;
                seconds *= 60;
                seconds += timePickerDialog.minute;
                seconds *= 60;
                seconds += timePickerDialog.second;
                //A zero duration falls back to one minute unless zero is allowed
                if (!timePickerDialog.isUnlimited)
                    if (seconds == 0)
                        seconds = 60;
                Intent data = new Intent();
                timePickerDialog.putPosition(data);
                data.putExtra("1", seconds);
                // The result goes straight to the target fragment's onActivityResult. It carries
                // the request code stored in argument "0" and result code BUTTON_POSITIVE. The
                // position and the seconds are in the extras.
                timePickerDialog.getTargetFragment().onActivityResult(timePickerDialog.requireArguments().getInt("0"), Dialog.BUTTON_POSITIVE, data);
                alertDialog = timePickerDialog.getDialog();
                if (alertDialog != null)
                    alertDialog.dismiss();
                break;
        }
    }
}
