package app.reminder.ui;

import app.reminder.ColorPickerDialog;
import app.reminder.PositionDialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.zenvalia.ProfReminder.R;

/** The profile's LED row: minValue is the LED colour, chosen in a ColorPickerDialog; maxValue the LED frequency. */
public final class PulseItem extends SeekPreference {

    public PulseItem(boolean checkable) {
        super(checkable);
        titleRes = R.string.led_colour;
    }

    @Override
    public PositionDialog newInstance() {
        ColorPickerDialog dialog = new ColorPickerDialog();
        Bundle args = new Bundle();
        args.putInt("2", minValue);
        dialog.setArguments(args);
        return dialog;
    }

    // Shows a dot in the colour, the colour as hex and the frequency in data1's format:
    // "● #FF8000  500 ms".
    @Override
    public void bindView(RowViewHolder holder, ListContext context) {
        SpannableString text = new SpannableString(String.format("● #%06X  " + data1, minValue & 0xFFFFFF, maxValue));
        text.setSpan(new ForegroundColorSpan(0xFF000000 | minValue), 0, 1, 0);
        summary = text;
    }
}
