/*
 * Shows text entries in two sections below an enable toggle, each section kept in case-insensitive
 * sorted order. Every item carries a kind in its position field: 1 and 3 mark the section headers,
 * and 2 and 4 mark the entries under them. populateList builds the list once. Taps open add, edit
 * or delete dialogs, and onActivityResult applies their results to visibleItems, notifies the
 * adapter, copies the entries into settings through saveItems and persists them with
 * viewModel.saveProfiles.
 */
package app.reminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.reminder.ui.ActionItem;
import app.reminder.ui.CheckPreference;
import app.reminder.ui.PrefBase;
import app.reminder.ui.TextItem;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.zenvalia.ProfReminder.R;
import java.util.Objects;

// list of named entries in two sorted sections, with a toggle and header items
public class ItemListFragment extends BaseItemFragment {
    /**
     * settings, selectedPosition and permissions must all be non-null before populateList builds
     * anything; the item fields below are created there.
     */
    public MainViewModel viewModel; public Integer selectedPosition;
    public NotificationSettings settings; public PermissionHelper permissions; public CheckPreference toggleItem;
    public ActionItem addDayItem; public ActionItem addExceptionItem;

    public ActionItem headerItem; public ActionItem alternateItem;

    /**
     * Returns false when it handled the long tap itself and true otherwise. Dialogs under tags "3"
     * and "2" are skipped while a fragment with that tag already exists.
     */
    @Override public final boolean onItemLongClick(PrefBase listItem, int selectedPosition, View view) {
        if(listItem == headerItem) {
            FragmentManager fm = getParentFragmentManager(); if(fm.findFragmentByTag("3") != null) return false;
            showDialog(ConfirmDialogFragment2.newInstance(0, 0), "3");
            return false;
        }

        if(listItem == alternateItem) {
            PermissionHelper.requestPermission(this, 5, 0); return false;
        }

        // An entry opens the edit dialog prefilled with its text, and the request code equals its
        // kind (2 or 4), which selects the rename branch in onActivityResult.
        if(listItem.position == 2) {
            showOptionDialog(2, R.string.section_contains_title, selectedPosition, listItem);
            return false;
        }

        if(listItem.position == 4) {
            showOptionDialog(4, R.string.section_not_contains_title, selectedPosition, listItem);
            return false;
        }

        // Adding uses request codes 1 and 3 with index -1, because the new entry has no index yet.
        if(listItem == addDayItem) {
            FragmentManager fm = getParentFragmentManager(); if(fm.findFragmentByTag("2") != null) return false;
            showEditDialog(fm, EditTextDialog.newInstance(1, -1, R.string.section_contains_title, null, settings.id));
            return false;
        }

        if(listItem == addExceptionItem) {
            FragmentManager fm = getParentFragmentManager(); if(fm.findFragmentByTag("2") != null) return false;
            showEditDialog(fm, EditTextDialog.newInstance(3, -1, R.string.section_not_contains_title, null, settings.id));
            return false;
        }

        return true;
    }

    @Override public final boolean onItemClick(int selectedPosition, PrefBase listItem) {
        // Only entries react to a plain tap, by offering deletion; every other item keeps the
        // default handling.
        if(listItem.position != 2 && listItem.position != 4) return true;
        showInfoDialog(selectedPosition, listItem);
        return false;
    }

    @Override public final void onItemChecked(PrefBase listItem) {
        if(listItem == toggleItem) {
            // The toggle controls whether the permission item shows and whether the items below it
            // are enabled, so both are recomputed before the adapter redraws.
            updateOtherVisibility(); updateToggleState(); notifyAdapter();
        }

        // Passing false stores only the toggle state; the entry arrays in settings stay as they
        // were.
        saveItems(false); viewModel.saveProfiles();
    }

    @Override public final void onBindItem(int selectedPosition, PrefBase listItem) { showInfoDialog(selectedPosition, listItem); }

    /**
     * A positive selectedPosition removes the header item; otherwise the header is inserted at
     * index 1, right below the toggle that populateList adds first. Each branch acts only if the
     * header is not already in the wanted state.
     */
    public final void updateHeaderVisibility(int selectedPosition) {
        int position = visibleItems.indexOf(headerItem);

        if(selectedPosition > 0) {
            if(position >= 0) {
                visibleItems.remove(position); adapter.notifyItemRangeRemoved(position, 1);
            }
        } else if(position < 0) {
            visibleItems.add(1, headerItem); adapter.notifyItemRangeInserted(1, 1);
        }
    }

    public final void showOptionDialog(int requestCode, int titleId, int selectedPosition, PrefBase listItem) {
        FragmentManager fm = getParentFragmentManager();

        if(fm.findFragmentByTag("2") == null) {
            showEditDialog(fm, EditTextDialog.newInstance(requestCode, selectedPosition, titleId, listItem.getValue().toString(), settings.id));
        }
    }

    public final void showEditDialog(FragmentManager fm, EditTextDialog dialog) {
        // Running pending transactions at once makes the "2" tag findable immediately, so a quick
        // second tap sees the open dialog and opens no other.
        showDialog(dialog, "2"); fm.executePendingTransactions();
    }

    public final void showInfoDialog(int selectedPosition, PrefBase listItem) {
        FragmentManager fm = getParentFragmentManager();

        // The item's index goes with request code 5; the delete branch in onActivityResult reads
        // an index from extra "1" and ignores negative values.
        if(fm.findFragmentByTag("1") == null) {
            AlertDialogFragment.newInstance(5, selectedPosition, listItem.getValue().toString(),
                getString(R.string.confirm_delete), 0, R.drawable.ic_delete, R.string.action_delete, R.string.cancel).showTo(this, "1");
            fm.executePendingTransactions();
        }
    }

    @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 3:
            case 1: if(resultCode != Activity.RESULT_OK) break;
                String text = data.getStringExtra("1"); if(text == null || text.isEmpty()) break;

                // Names are checked against the arrays in settings, which saveItems(true) rewrites
                // after every add, rename and delete. A name already present in either section is
                // refused with a snackbar.
                if(isPresetName(text)) {
                    showSnackbar(getString(R.string.item_added, text)); break;
                }

                TextItem prefBase = new TextItem(text); int position;

                // Request 3 adds to the second section (kind 4, after the kind-3 header); request
                // 1 adds to the first (kind 2, after the kind-1 header).
                if(requestCode == 3) {
                    prefBase.position = 4;
                    position = findInsertIndex(3, -1, prefBase.title);
                    visibleItems.add(position, prefBase);
                    if(adapter != null) adapter.notifyItemRangeInserted(position, 1);
                    if(recyclerView != null) recyclerView.smoothScrollToPosition(position);
                    saveItems(true); viewModel.saveProfiles(); break;
                }

                prefBase.position = 2;
                position = findInsertIndex(1, -1, prefBase.title);
                visibleItems.add(position, prefBase);
                if(adapter != null) adapter.notifyItemRangeInserted(position, 1);
                if(recyclerView != null) recyclerView.smoothScrollToPosition(position);
                saveItems(true); viewModel.saveProfiles();
                break;
            case 2:
            case 4: if(resultCode != Activity.RESULT_OK) break;
                text = data.getStringExtra("1"); if(text == null || text.isEmpty()) break;
                // The edited item's index comes back in extra "0", and unchanged text does
                // nothing.
                position = data.getIntExtra("0", -1); if(position < 0) break;
                prefBase = (TextItem)visibleItems.get(position); if(text.equals(prefBase.title)) break;

                if(isPresetName(text)) {
                    showSnackbar(getString(R.string.item_added, text)); break;
                }

                prefBase.title = text;
                if(adapter != null) adapter.notifyItemChanged(position);
                String str = prefBase.title;
                // The item is re-sorted with its own index left out, so the result is valid once
                // it is removed. Example: "Apple" at 2 and "Pear" at 3, with "Apple" renamed to
                // "Zed": index 2 is skipped, "Pear" sorts first, the result is 3, and removing 2
                // then inserting at 3 puts "Zed" after "Pear".
                int id = findInsertIndex(prefBase.position == 2 ? 1 : 3, position, str);

                if(position != id) {
                    visibleItems.add(id, visibleItems.remove(position));
                    if(adapter != null) adapter.notifyItemMoved(position, id);
                }

                saveItems(true); viewModel.saveProfiles(); break;
            case 5: if(resultCode != Activity.RESULT_OK) break;
                position = data.getIntExtra("1", -1);
                if(position < 0) break;  visibleItems.remove(position);
                if(adapter != null) adapter.notifyItemRangeRemoved(position, 1);
                saveItems(true); viewModel.saveProfiles();
                break;
            default: super.onActivityResult(requestCode, resultCode, data); break;
        }
    }

    // sorted insert index for text within the section following the item of the given type;
    // the entry at selectedPosition (if > 0) is left out of the comparison
    public final int findInsertIndex(int position, int selectedPosition, String text) {
        int dayCount = 0;

        for(PrefBase prefBase : visibleItems) {
            if(position == prefBase.position) break;
            ++dayCount;
        }

        // When no item of that kind exists, -1 makes the second pass start at index 0.
        if(dayCount == visibleItems.size()) dayCount = -1;

        // Walks the entries after the header, stopping at the first non-entry item, and counts
        // those that sort before text. Example: [toggle, kind-1 header, "Apple", "Pear", add item]
        // with "Mango": scanning starts at 2, "Apple" moves the result to 3, and "Pear" sorts
        // after, so 3 is returned.
        for(position = ++dayCount; dayCount < visibleItems.size(); ++dayCount) {
            PrefBase prefBase = visibleItems.get(dayCount);
            if(prefBase.position != 2 && prefBase.position != 4) break;
            String tmp = ((TextItem)prefBase).title;
            if(selectedPosition > 0 && dayCount == selectedPosition) continue;
            // Only a strictly greater name stops the scan, so a name equal apart from case goes
            // after the existing one.
            if(tmp.compareToIgnoreCase(text) > 0) return position;
            ++position;
        }

        return position;
    }

    /**
     * Matching is exact and case-sensitive, unlike the sorting, so "apple" and "Apple" are treated
     * as different names.
     */
    public final boolean isPresetName(String name) {
        if(settings.dayNames != null) for(String dayName : settings.dayNames) if(dayName.equals(name)) return true;

        if(settings.exceptions != null) for(String exceptName : settings.exceptions) if(exceptName.equals(name)) return true;

        return false;
    }

    public final void saveItems(boolean force) {
        Objects.toString(settings);
        // filterOn is always copied from the toggle; the arrays are rebuilt only when force is
        // true.
        settings.filterOn = toggleItem.checked; if(!force) return;
        // The first pass counts entries per kind to size the arrays, and the second fills them in
        // list order, which is sorted. A section with no entries stores null, not an empty array.
        int dayCount = 0; int filterCount = 0;

        for(PrefBase listItem : visibleItems) {
            if(listItem.position == 2) ++dayCount;
            else if(listItem.position == 4) ++filterCount;
        }

        settings.dayNames = dayCount == 0 ? null : new String[dayCount];
        settings.exceptions = filterCount == 0 ? null : new String[filterCount]; dayCount = filterCount = 0;

        for(PrefBase listItem : visibleItems) {
            if(listItem.position == 2) {
                if(settings.dayNames != null) settings.dayNames[dayCount] = ((TextItem)listItem).title;
                ++dayCount;
            } else if(listItem.position == 4) {
                if(settings.exceptions != null) settings.exceptions[filterCount] = ((TextItem)listItem).title;
                ++filterCount;
            }
        }
    }

    public final void updateToggleState() {
        // A null or zero premium level disables the toggle. Items after it are enabled only with a
        // positive level and the toggle checked, and items above it are left unchanged.
        boolean enabled = viewModel.repo.premiumLevel.getValue() != null && viewModel.repo.premiumLevel.getValue() > 0;
        boolean checkable = enabled && toggleItem.checked;
        toggleItem.enabled = enabled; int i = visibleItems.indexOf(toggleItem); ++i;

        for(; i < visibleItems.size(); ++i) {
            visibleItems.get(i).enabled = checkable;
        }
    }

    public final void updateOtherVisibility() {
        int i = visibleItems.indexOf(alternateItem);
        boolean enabled = viewModel.repo.premiumLevel.getValue() != null && viewModel.repo.premiumLevel.getValue() > 0;

        // The alternate item (permission needed) shows while contacts are not granted, the toggle is
        // checked and the premium level is positive.
        // It goes directly after the toggle, ahead of the header.
        if(permissions.contactsGranted || !toggleItem.checked || !enabled) {
            if(i >= 0) {
                visibleItems.remove(i); adapter.notifyItemRangeRemoved(i, 1);
            }
            return;
        }

        if(i < 0) {
            i = visibleItems.indexOf(toggleItem); ++i;
            visibleItems.add(i, alternateItem); adapter.notifyItemRangeInserted(i, 1);
        }
    }

    public final boolean populateList() {
        // Returns false until settings, selectedPosition and permissions are all set. A list that
        // is already filled is kept as it is.
        if(settings == null || selectedPosition == null || permissions == null) return false;
        if(!visibleItems.isEmpty()) return true;

        headerItem = new ActionItem(R.string.action_upgrade_premium, 1, (byte)0);
        String str = getString(R.string.permission_needed, PermissionHelper.getRationale(this, 5));
        alternateItem = new ActionItem(str);
        toggleItem = new CheckPreference(R.string.action_enable, 0, 1);
        addDayItem = new ActionItem(getString(R.string.add_text));
        addExceptionItem = new ActionItem(getString(R.string.add_text));
        headerItem.icon = R.drawable.ic_warning;
        toggleItem.icon = R.drawable.ic_toggle;
        addDayItem.icon = R.drawable.ic_add;
        addExceptionItem.icon = R.drawable.ic_add;

        // The build order is toggle, kind-1 header, its entries, add item, kind-3 header, its
        // entries, add item.
        visibleItems.prepare();
        visibleItems.add(toggleItem);
        PrefBase sectionItem = new ActionItem('\0', 2);
        sectionItem.type = 0; sectionItem.titleRes = R.string.section_contains_title; sectionItem.summaryRes = R.string.section_contains_summary;
        visibleItems.add(sectionItem);
        sectionItem.position = 1;

        if(settings.dayNames != null) for(String name : settings.dayNames) {
            PrefBase listItem = new TextItem(name);
            listItem.position = 2;
            // Each stored name goes in at its sorted place, so the list is sorted whatever order
            // the array has.
            int position = findInsertIndex(1, -1, name);
            visibleItems.add(position, listItem);
        }

        visibleItems.add(addDayItem);
        sectionItem = new ActionItem('\0', 2);
        sectionItem.type = 0; sectionItem.titleRes = R.string.section_not_contains_title; sectionItem.summaryRes = R.string.section_not_contains_summary;
        visibleItems.add(sectionItem);
        sectionItem.position = 3;

        if(settings.exceptions != null) for(String name : settings.exceptions) {
            PrefBase listItem = new TextItem(name);
            listItem.position = 4;
            int position = findInsertIndex(3, -1, name);
            visibleItems.add(position, listItem);
        }

        visibleItems.add(addExceptionItem);
        toggleItem.checked = settings.filterOn;
        // The header goes in at index 1 first; the permission item then goes at the toggle's index
        // plus one, which places it ahead of the header.
        updateHeaderVisibility(selectedPosition);
        updateOtherVisibility();
        updateToggleState();
        return true;
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        viewModel.repo.profiles.observe(this, new ItemListObserver(this, 0));
        viewModel.repo.premiumLevel.observe(this, new ItemListObserver(this, 1));
        viewModel.repo.permissions.observe(this, new ItemListObserver(this, 2));
    }
}
