/*
 * Listener for one of two time pickers. It stores the picked time as hour*100+minute in the start
 * or end field of a TimePickerDialog, chosen by mode, and asks the dialog to refresh its OK
 * button.
 */
package app.reminder;

import android.widget.TimePicker;

public final class TimeChangeListener implements TimePicker.OnTimeChangedListener
{
    public final TimePickerDialog dialog;
    public final int mode;

    public TimeChangeListener (TimePickerDialog dialog, int mode)
    {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onTimeChanged(TimePicker view, int newHour, int newMinute) {
        switch (mode)
        {
            case 0:
                // For example, 14:05 is stored as 1405. Mode 0 writes the start time and any other
                // mode writes the end time.
                dialog.startTime = newHour*100+newMinute;
                dialog.updateButtonState();
                break;
            default:
                dialog.endTime = newHour*100+newMinute;
                dialog.updateButtonState();
                break;
        }
    }
}
