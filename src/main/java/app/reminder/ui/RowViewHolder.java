/*
 * Finds, once per holder, the views its row type lists in PrefBase.indexes: slot 0 icon, 1 title,
 * 2 value, 3 check, 4 seek bar, 6 button, 7 content; slot 5 is not read here.
 */
package app.reminder.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one pref row; PrefBase.indexes gives their ids per row type, 0 for none.
 */
public final class RowViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView titleView, valueView;
    public final CompoundButton checkView;
    public final SeekBar seekBar;
    public final View buttonView, contentView;

    public RowViewHolder(View itemView, int type) {
        super(itemView);
        int[] ids = PrefBase.indexes[type];
        // An id of 0 skips the lookup; a non-zero id absent from the layout also gives null, so
        // users test each view for null.
        iconView = ids[0] == 0 ? null : itemView.findViewById(ids[0]);
        titleView = ids[1] == 0 ? null : itemView.findViewById(ids[1]);
        valueView = ids[2] == 0 ? null : itemView.findViewById(ids[2]);
        checkView = ids[3] == 0 ? null : itemView.findViewById(ids[3]);
        seekBar = ids[4] == 0 ? null : itemView.findViewById(ids[4]);
        buttonView = ids[6] == 0 ? null : itemView.findViewById(ids[6]);
        contentView = ids[7] == 0 ? null : itemView.findViewById(ids[7]);
    }
}
