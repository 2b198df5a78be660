/*
 * Lets the user pick a duration as hours, minutes and seconds on three number pickers, capped at
 * 23:59:59. The start value comes from the arguments as a count of seconds, or from saved state
 * after recreation. onSaveInstanceState folds the current fields back into one second count. The
 * fields live on the fragment, which is passed to the picker and button listeners. onStart enables
 * OK only while isValid holds, and a zero duration fails that check unless unlimited is allowed.
 */
package app.reminder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;

/**
 * Time picker dialog
 */
public class TimePickerDialogFragment extends PositionDialog {

    public int hour, minute, second;
    public boolean isUnlimited, isValid;

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the time as one total of seconds under "D1", which onCreateDialog splits back apart; for
        // example 1 h 2 min 3 s is stored as 3723.
        outState.putInt("D1", (hour * 3600) + (minute * 60) + second);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (getDialog() != null) {
            ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(isValid);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = requireArguments();

        // Arguments key "4" holds the starting total in seconds. After recreation, saved state
        // under "D1" takes its place.
        int time = 0;
        if (savedInstanceState == null) {
            time = args.getInt("4");
        }
        else {
            time = savedInstanceState.getInt("D1");
        }
        // Worked example: 3723 seconds gives hour 1, minute 2, second 3. 90000 seconds clamps hour
        // from 25 to 23 and leaves 7200 seconds. That gives 120 minutes, clamped to 59, and second
        // 7200 - 3540 = 3660, clamped to 59.
        hour = time / 3600;
        if (hour >= 24) {
            hour = 23;
        }
        time -= hour * 3600;
        minute = time / 60;
        if (minute >= 60) {
            minute = 59;
        }
        second = time - (minute * 60);
        if (second >= 60) {
            second = 59;
        }

        isUnlimited = args.getBoolean("5");
        // A zero duration is valid only when key "5" allows unlimited.
        isValid = isUnlimited || hour > 0 || minute > 0 || second > 0;

        FragmentActivity activity = getActivity();
        EditDialogBuilder builder = new EditDialogBuilder(activity);

        builder.setIconResource(args.getInt("1"));

        String title = args.getString("2");
        int caption = args.getInt("3", 0);
        // A title string under "2" wins. Otherwise the resource id under "3" is used, and with
        // neither the title is blank before the period label.
        if (title == null) {
            title = caption!=0
                ? getString(caption)
                : "";
        }

        LayoutInflater inflater = activity.getLayoutInflater();

        builder.setTitle(title + " " + getString(R.string.title_period));

        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.view_time_picker, null);
        LinearLayout group = view.findViewById(R.id.layout_group);
        group.setLayoutDirection(MyApp.rtlLayout ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        NumberPicker hourPicker = view.findViewById(R.id.hour_picker);
        NumberPicker minutePicker = view.findViewById(R.id.minute_picker);
        NumberPicker secondPicker = view.findViewById(R.id.second_picker);

        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);

        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
        secondPicker.setValue(second);

        NumberPicker.OnValueChangeListener listener = new PickerChangeListener(this, hourPicker, minutePicker, secondPicker);
        hourPicker.setOnValueChangedListener(listener);
        minutePicker.setOnValueChangedListener(listener);
        secondPicker.setOnValueChangedListener(listener);

        SettingsHelper.tintNumberPickers(view);
        builder.setView(view);

        builder.setNegativeButton(R.string.button_default, new ButtonClickListener(this, 0));

        builder.setPositiveButton(android.R.string.ok, new ButtonClickListener(this, 1));

        return builder.create();
    }
}
