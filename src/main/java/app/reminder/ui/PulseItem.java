package app.reminder.ui;

import app.reminder.ColorPickerDialog;
import app.reminder.PositionDialog;

import android.os.Bundle;

/** The profile's LED row: minValue is the LED colour, chosen in a ColorPickerDialog; maxValue the LED frequency. */
public final class PulseItem extends SeekPreference {

    public PulseItem(boolean checkable) {
        super(checkable);
    }

    @Override
    public PositionDialog newInstance() {
        ColorPickerDialog dialog = new ColorPickerDialog();
        Bundle args = new Bundle();
        args.putInt("2", minValue);
        dialog.setArguments(args);
        return dialog;
    }
}
