package app.reminder;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares the shown profiles (the first argument, a snapshot of copies) with a new profile list.
 * i indexes the first constructor argument and i2 indexes the second.
 */
public final class ListDiffCallback extends DiffUtil.Callback {
    public final List leftList;
    public final List rightList;

    public ListDiffCallback(ArrayList arrayList, List list) {
        super();
        this.leftList = arrayList;
        this.rightList = list;
    }

    @Override
    public final boolean areContentsTheSame(int i, int i2) {
        return ((NotificationSettings) ((ArrayList) this.leftList).get(i)).equals(this.rightList.get(i2));
    }

    @Override
    public final boolean areItemsTheSame(int i, int i2) {
        // Items match by id alone.
        return ((NotificationSettings) ((ArrayList) this.leftList).get(i)).id == ((NotificationSettings) this.rightList.get(i2)).id;
    }

    @Override
    public final int getNewListSize() {
        return this.rightList.size();
    }

    @Override
    public final int getOldListSize() {
        return this.leftList.size();
    }
}
