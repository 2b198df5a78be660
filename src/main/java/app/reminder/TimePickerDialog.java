package app.reminder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;

import com.zenvalia.ProfReminder.R;

public class TimePickerDialog extends PositionDialog implements DialogInterface.OnClickListener
{
    public int startTime;
    public int endTime;
    public boolean hasChanged;

    public TimePickerDialog ()
    {
    }

    @Override
    public final void L(Bundle outState) {
        super.L(outState);
        outState.putInt("", startTime);
        outState.putInt("", endTime);
    }

    @Override
    public final void M()
    {
        super.M();
        g.h alertDialog = (g.h) h0_3;
        if (alertDialog != null)
            alertDialog.h(Dialog.BUTTON_POSITIVE).setEnabled(hasChanged);
    }

    @Override
    public final Dialog c0(Bundle savedInstanceState)
    {
        if (savedInstanceState == null) {
            BaseBundle bundle = i;
            startTime = bundle.getInt("1");
            endTime = bundle.getInt("2");
        } else {
            startTime = savedInstanceState.getInt("");
            endTime = savedInstanceState.getInt("");
        }
        hasChanged = startTime != endTime;

        boolean is24hs = DateFormat.is24HourFormat(l());
        View content = l().getLayoutInflater().inflate(R.layout.layout_settings_fixed_times, null);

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

        EditDialogBuilder builder = new EditDialogBuilder(l());
        ((g.e_2) builder.params).s = content;
        builder.setNegativeButton(R.string.CANCEL, this);
        builder.setPositiveButton(android.R.string.ok, this);
        return builder.create();
    }

    public final void updateButtonState() {
        boolean newChanged = startTime != endTime;
        if (hasChanged != newChanged) {
            hasChanged = newChanged;
            g.h alertDialog = (g.h) h0_3;
            if (alertDialog != null)
                alertDialog.h(Dialog.BUTTON_POSITIVE).setEnabled(hasChanged);
        }
    }

    @Override
    public final void onClick(DialogInterface dlg, int resultCode)
    {
        if (resultCode == Dialog.BUTTON_POSITIVE) {
            if (startTime != endTime) {
                Intent data = new Intent();
                putPosition(data);
                data.putExtra("1", startTime);
                data.putExtra("2", endTime);
                x.A(i.getInt("0"), resultCode, data);
            }
        }
        if (h0_3 != null) h0_3.dismiss();
    }
}
