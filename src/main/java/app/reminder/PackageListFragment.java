/*
 * Tab of an app picker that lists apps as checkable rows, keeps the chosen package names, and
 * reports each check to the hosting activity. The host passes the apps to setItems, which builds
 * one row per app into allItems and checks the rows already selected. applyFilter then copies the
 * rows matching the tab's search query into the visible list. The tab index from the arguments
 * picks which query LiveData to follow and is sent back to the host with counts and marks. The
 * selection survives recreation through saved state, which setItems keeps instead of the packages
 * passed in.
 */
package app.reminder;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.reminder.ui.ItemList;
import app.reminder.ui.NamedListItem;
import app.reminder.ui.PrefBase;

import com.zenvalia.ProfReminder.Activity_AppList;

import java.util.ArrayList;
import java.util.Locale;

public class PackageListFragment extends BaseItemFragment {
    /**
     * Tab index read from argument "1". A value of 0 follows the user-app query, and any other
     * value follows the system-app query.
     */
    public int position;
    /**
     * Pairs of display title (first) and package name (second) in row order. Row position k maps
     * to index k-1.
     */
    public ArrayList<StringPair> appList;
    public ArrayList<String> selectedPackages;
    public ItemList allItems;
    public AppMarker host;
    public String filterText;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the activity implements AppMarker. Later calls also
        // cast the host to Activity_AppList.
        host = (AppMarker) context;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        position = requireArguments().getInt("1");
        allItems = new ItemList();

        // After recreation the saved selection is restored here, so setItems does not rebuild it
        // from its packages argument.
        if (savedInstanceState != null)
            selectedPackages = savedInstanceState.getStringArrayList("1");

        // The host's search box narrows this tab to the apps whose title contains the query.
        MainViewModel viewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        (position == 0 ? viewModel.userAppQuery : viewModel.systemAppQuery).observe(this, query -> {
            filterText = query;
            applyFilter();
        });
    }
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Activity_AppList) host).applyTabSelection(position);
    }
    @Override
    public final void onDetach() {
        super.onDetach();
        host = null;
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (selectedPackages != null)
            outState.putStringArrayList("1", selectedPackages);
    }
    @Override
    public final boolean onItemClick(int position, PrefBase item) {
        // Row positions start at 1, so position 3 maps to appList.get(2). A position of 0 or less
        // has no app, and true is returned as the base hook does.
        int n = item.position - 1;
        if (n < 0)
            return true;

        String package2 = appList.get(n).second;

        AlertDialogFragment
                .newInstance(1, 0, item.title,
                        "Package: " + package2, 0, 0, android.R.string.ok, 0)
                .show(getParentFragmentManager(), "1");
        return false;
    }
    @Override
    public final void onItemChecked(PrefBase item) {
        int n = item.position - 1;
        if (n < 0)
            return;

        String package2 = appList.get(n).second;

        // The selection list follows the row's new checked state. The host then gets the new count
        // for the tab title and the single change to mark.
        if (item.checked)
            selectedPackages.add(package2);
        else
            selectedPackages.remove(package2);

        ((Activity_AppList) host).updateTabTitle(position, selectedPackages.size());
        host.markItem(item.checked, position, package2);
    }

    public final void applyFilter() {
        visibleItems.clear();

        // A null or empty query shows all rows. Otherwise a row stays when its position is 0, its
        // title is null, or its title lowercased in the English locale contains the query as
        // given. For example, title "Calendar" with query "cal" gives "calendar", which contains
        // "cal", so the row is kept.
        if (filterText == null || filterText.isEmpty()) {
            visibleItems.addAll(allItems);
        }
        else {
            for (PrefBase item: allItems) {
                if (item.position != 0 &&
                        item.title != null &&
                        !item.title.toLowerCase(Locale.ENGLISH).contains(filterText))
                    continue;

                visibleItems.add(item);
            }
        }

        notifyAdapter();
    }
    public final void collectSelected(ArrayList<String> packages) {
        // Walks appList, so packages are appended in list order, and only selected packages still
        // in the current app list are added. The caller's list is appended to without being
        // cleared.
        for (StringPair pair: appList) {
            if (selectedPackages.contains(pair.second))
                packages.add(pair.second);
        }
    }
    public final void setItems(ArrayList<StringPair> apps, String[] packages) {
        // A selection restored from saved state wins. Otherwise the selection starts from the
        // given packages that appear in apps, in apps order, and names not in apps are dropped.
        // For example, apps a,b,c with packages c,x,a give the selection a,c.
        if (selectedPackages == null) {

            selectedPackages = new ArrayList<>();

            if (packages != null) {
                for (StringPair pair : apps)
                    for (String s : packages)
                        if (s.equals(pair.second)) {
                            selectedPackages.add(s);
                            // break stops at the first match, so each app entry adds its package
                            // at most once, even when packages lists it twice.
                            break;
                        }
            }
            else
                selectedPackages = new ArrayList<>();
        }

        ((Activity_AppList) host).updateTabTitle(position, selectedPackages.size());

        appList = apps;
        allItems.clear();

        int i = 0;
        for (StringPair pair: apps) {
            PrefBase item = new NamedListItem(pair.first, pair.second);
            // Positions run 1..n in apps order; onItemClick and onItemChecked turn them back into
            // an appList index.
            item.position = ++i;
            item.hidden = true;

            if (selectedPackages.contains(pair.second))
                item.checked = true;

            allItems.add(item);
        }

        allItems.trimToSize();

        applyFilter();
    }
}
