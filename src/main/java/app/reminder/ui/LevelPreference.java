package app.reminder.ui;

import app.reminder.SettingsHelper;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import java.util.Calendar;

/**
 * A row holding a level (0 to 255). The days row of a profile (row type 10) holds the days mask:
 * bit 1 << Calendar.DAY_OF_WEEK for each day, 254 for every day; a tap on a day toggles its bit.
 */
public class LevelPreference extends PrefBase {
    public int level;

    @Override
    public void bindView(RowViewHolder holder, ListContext context) {
        // The week from the locale's first day, kept until a language change clears it.
        if (SettingsHelper.weekdayMasks == null) {
            String[] names = new String[7], initials = new String[7];
            int[] masks = new int[7];
            int first = Calendar.getInstance().getFirstDayOfWeek();
            for (int i = 0; i < 7; i++) {
                int day = (first + i - 1) % 7 + 1;
                names[i] = DateUtils.getDayOfWeekString(day, DateUtils.LENGTH_LONG);
                initials[i] = DateUtils.getDayOfWeekString(day, DateUtils.LENGTH_SHORTEST);
                masks[i] = 1 << day;
            }
            SettingsHelper.weekdayNames = names;
            SettingsHelper.weekdayInitials = initials;
            SettingsHelper.weekdayMasks = masks;
        }
        // Separators share row type 10 (a line with the days hidden), so this holder is not reused
        // for them.
        holder.setIsRecyclable(false);
        ViewGroup row = (ViewGroup) holder.itemView;
        row.setBackground(null);
        for (int i = 0; i < 7; i++) {
            ToggleButton day = (ToggleButton) row.getChildAt(i);
            int mask = SettingsHelper.weekdayMasks[i];
            day.setVisibility(View.VISIBLE);
            day.setTextOn(SettingsHelper.weekdayInitials[i]);
            day.setTextOff(SettingsHelper.weekdayInitials[i]);
            day.setContentDescription(SettingsHelper.weekdayNames[i]);
            day.setChecked((level & mask) != 0);
            day.setEnabled(enabled);
            // Saved as the other rows are, through the list's listener.
            day.setOnClickListener(v -> {
                level ^= mask;
                ((ItemAdapter) holder.getBindingAdapter()).listener.onItemChecked(this);
            });
        }
    }
}
