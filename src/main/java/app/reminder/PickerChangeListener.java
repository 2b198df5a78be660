/*
 * Keeps a TimePickerDialogFragment in sync with its three number pickers. On any change it copies
 * all three values into the fragment and enables the OK button only while the duration is allowed.
 */
package app.reminder;

import android.widget.NumberPicker;

public final class PickerChangeListener implements NumberPicker.OnValueChangeListener
{
    public final TimePickerDialogFragment owner;
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final NumberPicker secondPicker;

    public PickerChangeListener(TimePickerDialogFragment owner, NumberPicker hourPicker, NumberPicker minutePicker, NumberPicker secondPicker)
    {
        this.owner = owner;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
    }

    @Override
    public final void onValueChange(final NumberPicker picker, final int oldValue, final int newValue)
    {
        TimePickerDialogFragment owner = this.owner;
        // Reads every picker, not just the one that changed, so the fragment always holds a
        // consistent hour, minute and second.
        int hour = hourPicker.getValue();
        int minute = minutePicker.getValue();
        int second = secondPicker.getValue();
        owner.hour = hour;
        owner.minute = minute;
        owner.second = second;
        //A zero duration is only accepted when the dialog allows it
        boolean enabled = owner.isUnlimited || hour > 0 || minute > 0 || second > 0;
        // The button is touched only when validity flips, avoiding a redundant update on each
        // scroll step. Button -1 is the positive button.
        if (owner.isValid != enabled) {
            owner.isValid = enabled;
            androidx.appcompat.app.AlertDialog alertDialog = (androidx.appcompat.app.AlertDialog) owner.getDialog();
            if (alertDialog != null)
                alertDialog.getButton(-1).setEnabled(owner.isValid);
        }
    }

}
