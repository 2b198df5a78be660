package app.reminder.ui;

import app.reminder.PositionDialog;
import app.reminder.TimePickerDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvalia.ProfReminder.R;

import java.util.Locale;

/**
 * A row holding a range from minValue to maxValue; a checkable one (row type 14) has a switch.
 * The time range row (start and end as HHMM) is edited in a TimePickerDialog.
 */
public class SeekPreference extends PrefBase {
    public int minValue, maxValue;

    public SeekPreference() {
        titleRes = R.string.time_range;
    }

    public SeekPreference(boolean checkable) {
        if (checkable) type = 14;
    }

    @Override
    public PositionDialog newInstance() {
        TimePickerDialog dialog = new TimePickerDialog();
        Bundle args = new Bundle();
        args.putInt("1", minValue);
        args.putInt("2", maxValue);
        dialog.setArguments(args);
        return dialog;
    }

    // The result holds the new start under "1" and, from the time picker, the end under "2".
    @Override
    public boolean onDialogResponse(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            minValue = data.getIntExtra("1", minValue);
            maxValue = data.getIntExtra("2", maxValue);
            dirty = true;
        }
        return true;
    }

    // Shows the range: 900 and 1730 read "09:00 – 17:30".
    @Override
    public void bindView(RowViewHolder holder, ListContext context) {
        summary = String.format(Locale.getDefault(), "%02d:%02d – %02d:%02d", minValue / 100, minValue % 100, maxValue / 100, maxValue % 100);
    }
}
