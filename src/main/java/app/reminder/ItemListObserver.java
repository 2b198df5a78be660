/*
 * Relays LiveData updates into an ItemListFragment, choosing by kind how to read the value: kind 0
 * is a NamedList, kind 1 the selected position, and any other kind a PermissionHelper. Each update
 * stores the value in a fragment field and rebuilds the list through populateList before
 * refreshing views.
 */
package app.reminder;

import androidx.lifecycle.Observer;

import java.util.Objects;

public final class ItemListObserver implements Observer {
    public final int kind;
    public final ItemListFragment owner;

    public ItemListObserver(ItemListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object what) {
        switch (kind) {
            case 0:
                NamedList list = (NamedList)what;
                ItemListFragment l = owner;
                // Looks up the fragment's entry by the id in argument "0"; if there is none, the
                // list is emptied and the adapter refreshed.
                l.settings = list.findById(l.requireArguments().getInt("0"));
                Objects.toString(l.settings);
                if (l.settings == null) {
                    l.visibleItems.clear();
                    l.notifyAdapter();
                } else {
                    l.populateList();
                }
                break;

            case 1:
                Integer some = (Integer)what;
                ItemListFragment a = owner;
                a.selectedPosition = some;
                a.populateList();
                // Header, toggle and other views are refreshed only when the rebuilt list has
                // items.
                if (!a.visibleItems.isEmpty()) {
                    a.updateHeaderVisibility(some);
                    a.updateToggleState();

                    a.updateOtherVisibility();
                    a.notifyAdapter();
                }
                break;

            default:
                PermissionHelper permit = (PermissionHelper)what;
                ItemListFragment ola = owner;
                ola.permissions = permit;
                // Other views are refreshed only when populateList returns true.
                boolean y = ola.populateList();
                if (y)
                    ola.updateOtherVisibility();
                break;
        }
    }
}
