/*
 * Dialog for picking a start and an end time of day, each kept as an hour*100+minute integer. The
 * values come from arguments "1" and "2" on first creation and from saved state on recreation. The
 * two TimeChangeListeners update the values and the OK button, which stays enabled only while
 * start and end differ. OK sends both times to the target fragment.
 */
package app.reminder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.zenvalia.ProfReminder.R;

public class TimePickerDialog extends PositionDialog implements DialogInterface.OnClickListener
{
    /**
     * Encoded as hour*100+minute, for example 1405 for 14:05, and decoded with /100 and %100 when
     * setting the pickers.
     */
    public int startTime;
    public int endTime;
    /**
     * True while start and end differ. It decides whether the positive button is enabled.
     */
    public boolean hasChanged;

    public TimePickerDialog ()
    {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("D1", startTime);
        outState.putInt("D2", endTime);
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        AlertDialog alertDialog = (AlertDialog) getDialog();
        if (alertDialog != null)
            alertDialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(hasChanged);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Saved state takes priority over arguments, so edits made before a rotation survive it.
        if (savedInstanceState == null) {
            BaseBundle bundle = requireArguments();
            startTime = bundle.getInt("1");
            endTime = bundle.getInt("2");
        } else {
            startTime = savedInstanceState.getInt("D1");
            endTime = savedInstanceState.getInt("D2");
        }
        hasChanged = startTime != endTime;

        // The pickers follow the device's 12/24-hour setting. Only the display changes, not the
        // stored encoding.
        boolean is24hs = DateFormat.is24HourFormat(getActivity());
        View content = getActivity().getLayoutInflater().inflate(R.layout.layout_settings_fixed_times, null);

        TimePicker tp = content.findViewById(R.id.timePicker1);
        tp.setHour(startTime/100);
        tp.setMinute(startTime%100);
        tp.setIs24HourView(is24hs);
        SettingsHelper.tintNumberPickers(tp);
        tp.setOnTimeChangedListener(new TimeChangeListener(this, 0));

        tp = content.findViewById(R.id.timePicker2);
        tp.setHour(endTime/100);
        tp.setMinute(endTime%100);
        tp.setIs24HourView(is24hs);
        SettingsHelper.tintNumberPickers(tp);
        tp.setOnTimeChangedListener(new TimeChangeListener(this, 1));

        EditDialogBuilder builder = new EditDialogBuilder(getActivity());
        builder.setView(content);
        builder.setNegativeButton(R.string.CANCEL, this);
        builder.setPositiveButton(android.R.string.ok, this);
        return builder.create();
    }

    public final void updateButtonState() {
        // The dialog's button is touched only when the flag actually flips.
        boolean newChanged = startTime != endTime;
        if (hasChanged != newChanged) {
            hasChanged = newChanged;
            AlertDialog alertDialog = (AlertDialog) getDialog();
            if (alertDialog != null)
                alertDialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(hasChanged);
        }
    }

    @Override
    public final void onClick(DialogInterface dlg, int resultCode)
    {
        if (resultCode == Dialog.BUTTON_POSITIVE) {
            // Equal times are not sent, even though the button is normally disabled in that case.
            // The request code comes from argument "0".
            if (startTime != endTime) {
                Intent data = new Intent();
                putPosition(data);
                data.putExtra("1", startTime);
                data.putExtra("2", endTime);
                getTargetFragment().onActivityResult(requireArguments().getInt("0"), resultCode, data);
            }
        }
        // Cancel and OK both dismiss the dialog. getDialog is checked first because it may be
        // null.
        if (getDialog() != null) getDialog().dismiss();
    }
}
