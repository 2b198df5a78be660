package app.reminder;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import app.reminder.ui.PrefBase;
import app.reminder.ui.SuccessPaymentDefault;

/**
 * The observers of ProfileListFragment. Kind 2 brings a new profile list, which is compared with
 * the shown one so that only the changed rows are redrawn; kind 3 marks the selected profile; kind
 * 6 shows the battery warning; the others redraw the rows or the warning and upgrade rows.
 */
public final class ProfileListObserver implements Observer<Object> {
    public final ProfileListFragment owner;
    public final int kind;

    public ProfileListObserver(ProfileListFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        ProfileListFragment f = owner;
        switch (kind) {
            case 1:
            case 4:
                f.updateUpgradeVisibility();
                break;
            case 2:
                f.profiles = (NamedList) value;
                if (f.profiles != null)
                    DiffUtil.calculateDiff(new ListDiffCallback(f.profileSnapshot, f.profiles)).dispatchUpdatesTo(f);
                break;
            case 3:
                for (PrefBase item : f.visibleItems)
                    if (item instanceof SuccessPaymentDefault)
                        item.marked = f.isTablet && value != null && ((SuccessPaymentDefault) item).profile.id == (Integer) value;
                f.notifyAdapter();
                break;
            case 6: {
                int index = f.visibleItems.indexOf(f.warningItem);
                if ((Boolean) value && index < 0) {
                    f.visibleItems.add(0, f.warningItem);
                    f.adapter.notifyItemInserted(0);
                } else if (!(Boolean) value && index >= 0) {
                    f.visibleItems.remove(index);
                    f.adapter.notifyItemRemoved(index);
                }
                f.updateUpgradeVisibility();
                break;
            }
            default:
                f.notifyAdapter();
                break;
        }
    }
}
