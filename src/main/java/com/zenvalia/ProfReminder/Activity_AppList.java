/*
 * Lets the user pick apps from two tabs, user and system, and hands the chosen package list back
 * to the caller as the activity result. onCreate observes the repository's app list, splits it by
 * isSystem into two selections and sets listReady. applyTabSelection then fills each tab's
 * PackageListFragment once, either on that first delivery or later when onItemClick switches to
 * the tab. markItem tracks rows as they are checked and shows or hides the bottom bar. Back, home
 * and the confirm button all go through returnSelectedApps, which sets RESULT_OK only when the
 * selection differs from the one passed in.
 */
package com.zenvalia.ProfReminder;

import app.reminder.AppListDialogFragment;
import app.reminder.AppListHost;
import reminder.AppListServiceConnection;
import app.reminder.AppMarker;
import reminder.ItemListener;
import app.reminder.MainViewModel;
import app.reminder.PackageEntry;
import app.reminder.PackageListFragment;
import app.reminder.ReminderSettings;
import app.reminder.StringPair;
import app.reminder.TabsActivity;
import app.worker.MultiTaskHandler;
import payment.ui.ViewClickListener;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class Activity_AppList extends TabsActivity implements AppMarker, AppListHost, SearchView.OnQueryTextListener, ItemListener {
    public View bottomBar, confirmButton;
    public String searchQuery;
    public MainViewModel viewModel;
    public AppListServiceConnection serviceConnection;
    public ReminderSettings tabAdapter;
    public int listMode = -1;
    /**
     * Stays false until the app list arrives; applyTabSelection and returnSelectedApps do nothing
     * before then.
     */
    public boolean listReady = false;
    public final ArrayList<StringPair> userAppSelection = new ArrayList<>();
    /**
     * Set only once the tab 0 fragment is found and filled, so a tab whose fragment did not yet
     * exist is filled on a later call instead.
     */
    public boolean tab0Loaded = false;
    public final ArrayList<StringPair> systemAppSelection = new ArrayList<>();
    public boolean tab1Loaded = false;
    /**
     * Paths passed to markItem, which drive the bottom bar. Being a list, a path marked twice is
     * stored twice and needs two unmarks before it is gone.
     */
    public final ArrayList<String> selectedApps = new ArrayList<>();
    public boolean isBound = false;
    /**
     * Holds -1 until onCreate sets it to 0; onItemClick updates it.
     */
    public int currentTab = -1;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_apps;
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0: {
                final Fragment fragment = new PackageListFragment();
                final Bundle args = new Bundle();
                // Key "1" tells each PackageListFragment which tab it serves, 0 for user apps and
                // 1 for system apps. Any other position gets null.
                args.putInt("1", 0);
                fragment.setArguments(args);
                return fragment;
            }
            case 1: {
                final Fragment fragment = new PackageListFragment();
                final Bundle args = new Bundle();
                args.putInt("1", 1);
                fragment.setArguments(args);
                return fragment;
            }
        }
        return null;
    }

    public final void applyTabSelection(int tabIndex) {
        if (listReady) {
            // Extra "2" carries the caller's current selection, which setItems uses to pre-mark
            // rows.
            final String[] defSelection = getIntent().getStringArrayExtra("2");
            if ((tabIndex == 0) && !tab0Loaded) {

                final PackageListFragment listFragment = (PackageListFragment) findFragment(0);
                if (listFragment != null) {
                    tab0Loaded = true;
                    listFragment.setItems(userAppSelection, defSelection);
                }

            }
            if ((tabIndex == 1) && !tab1Loaded) {

                final PackageListFragment listFragment = (PackageListFragment) findFragment(1);
                if (listFragment != null) {
                    tab1Loaded = true;
                    listFragment.setItems(systemAppSelection, defSelection);
                }

            }
        }
    }

    /**
     * Tab index 0 or 1 gets its title, with the count in parentheses when non-zero; for example
     * count 5 appends " (5)". Any other index changes nothing.
     */
    public final void updateTabTitle(int tabIndex, int count) {
        String title;
        if (tabIndex == 0) {
            title = getString(R.string.tabUser);
        } else if (tabIndex == 1) {
            title = getString(R.string.tabSystem);
        } else {
            return;
        }
        if (count != 0) {
            title = title + " (" + count + ")";
        }
        final TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
        if (tab != null) {
            tab.setText(title);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts as cancelled, so leaving without a changed selection reports no data.
        setResult(RESULT_CANCELED);

        setTitle(getIntent().getStringExtra("1"));

        bottomBar = findViewById(R.id.selectBanner);
        confirmButton = findViewById(R.id.select_bar_apply);

        if (savedInstanceState != null) {
            // Restores the search text saved under "1" in onSaveInstanceState; onCreateOptionsMenu
            // puts it back into the search view.
            searchQuery = savedInstanceState.getString("1");
        }

        currentTab = 0;
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        // Get list of installed applications
        ((LiveData<ArrayList<PackageEntry>>) viewModel.repo.apps).observe(this, arrUserApps -> {
            for (PackageEntry app : arrUserApps) {
                if (app.isSystem) {
                    systemAppSelection.add(app);
                } else {
                    userAppSelection.add(app);
                }
            }
            // The delivered list is emptied after copying, so a redelivery of that same list
            // object adds no entries twice.
            arrUserApps.clear();
            listReady = true;
            // Only the visible tab is filled here; the other is filled when onItemClick selects
            // it.
            applyTabSelection(currentTab);
        });

        // The first settings delivery chooses listMode and starts loading the list (reloadList).
        viewModel.repo.settings.observe(this, new MultiTaskHandler(4, this));

        setupTabs(new int[]{R.string.tabUser, R.string.tabSystem});
    }

    /**
     * Sends command 49 to Service_Helper, then binds to it with a connection that receives the
     * progress bar. isBound records the binding so onDestroy unbinds.
     */
    public final void reloadList() {
        final ProgressBar progressBar = findViewById(R.id.progressBar);
        final Intent commandIntent = new Intent(this, Service_Helper.class);
        commandIntent.putExtra("1", 49);
        startService(commandIntent);
        serviceConnection = new AppListServiceConnection(this, 0, progressBar);
        bindService(new Intent(this, Service_Helper.class), serviceConnection, Context.BIND_AUTO_CREATE);
        isBound = true;
    }

    @Override
    public final void onDestroy() {
        if (isBound) {
            unbindService(serviceConnection);
            isBound = false;
        }
        super.onDestroy();
    }

    //--------------------------------------------

    public final void returnSelectedApps() {
        // Collects from both tabs, tab 0 first. A tab whose fragment was never created adds
        // nothing.
        if (listReady) {
            final ArrayList<String> arrList = new ArrayList<>();

            final PackageListFragment listFragment0 = (PackageListFragment) findFragment(0);
            if (listFragment0 != null)
                listFragment0.collectSelected(arrList);

            final PackageListFragment listFragment1 = (PackageListFragment) findFragment(1);
            if (listFragment1 != null)
                listFragment1.collectSelected(arrList);

            // An empty selection becomes null, so it compares equal to a missing "2" extra. For
            // example, no extra and nothing checked gives Arrays.equals(null, null), and the
            // result stays cancelled.
            final String[] newSelection = (!arrList.isEmpty()) ? arrList.toArray(new String[0]) : null;

            final String[] oldSelection = getIntent().getStringArrayExtra("2");
            if (!Arrays.equals(newSelection, oldSelection)) {
                final Intent intent = new Intent();
                intent.putExtra("2", newSelection);
                setResult(RESULT_OK, intent);
            }
        }
    }

    public final void showBottomBar() {
        // Shown only on tab 1 with something selected. The visibility check stops the listeners
        // from being set again while the bar is already up.
        if ((currentTab == 1) && !selectedApps.isEmpty() && (confirmButton.getVisibility() != View.VISIBLE)) {
            confirmButton.setOnClickListener(view -> {
                returnSelectedApps();
                finish();
            });
            bottomBar.setOnClickListener(new ViewClickListener(3, this));
            bottomBar.setVisibility(View.VISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 refreshes the enable and disable labels in the dialog tagged "1". Each row's
        // button tag holds its package name. A package that can no longer be found keeps its old
        // label.
        if (requestCode == 1) {
            final AppListDialogFragment appListFragment = (AppListDialogFragment) getSupportFragmentManager().findFragmentByTag("1");
            if (appListFragment != null) {
                final ViewGroup container = appListFragment.container;
                if (container != null) {
                    final PackageManager pm = appListFragment.getContext().getPackageManager();
                    for (int i = 0; i < container.getChildCount(); i++) {
                        final View view = container.getChildAt(i);
                        final Button toggleBtn = view.findViewById(R.id.button_action);
                        final String packageName = (String) toggleBtn.getTag();
                        try {
                            final ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                            toggleBtn.setText(info.enabled ? R.string.app_disable : R.string.app_enable);
                        } catch (PackageManager.NameNotFoundException ignored) { }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        returnSelectedApps();
        super.onBackPressed();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Prevent showing menu
        return (keyCode == KeyEvent.KEYCODE_MENU) || super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app_list, menu);

        final SearchView searchView = (SearchView) menu.findItem(R.id.action_app_search).getActionView();
        searchView.setQueryHint("");
        searchView.setOnQueryTextListener(this);
        // Reapplies a restored query and expands the view, with clearFocus keeping the keyboard
        // closed.
        if (searchQuery != null) {
            searchView.setQuery(searchQuery, true);
            searchView.setIconified(false);
            searchView.clearFocus();
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            returnSelectedApps();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only a non-empty query is saved, so an empty search restores as none.
        if ((searchQuery != null) && !searchQuery.isEmpty())
            outState.putString("1", searchQuery);
    }

    //--------------------------------------------
    // OnQueryTextListener

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        if (viewModel == null) {
            return false;
        }
        // Three or more characters search the current tab. Tab 0 also searches on an empty query
        // and on exactly two characters. For example, "ab" searches on tab 0 but not on tab 1, and
        // a single character searches nowhere. The query is stored either way.
        if (query.length() > 2) {
            if (currentTab == 0) {
                viewModel.searchUserApps(getApplicationContext(), query, 0);
            } else if (currentTab == 1) {
                viewModel.searchSystemApps(getApplicationContext(), query);
            }
        } else if (((query.isEmpty()) || (query.length() > 1)) && (currentTab == 0)) {
            viewModel.searchUserApps(getApplicationContext(), query, 0);
        }
        searchQuery = query;
        // Returning false leaves SearchView's own handling in place.
        return false;
    }

    //--------------------------------------------
    // AppMarker interface

    @Override
    public void markItem(boolean selected, int position, String path) {
        if (selected) {
            selectedApps.add(path);
        } else {
            selectedApps.remove(path);
        }
        // Both bars are hidden when the last item is unmarked. Otherwise showBottomBar shows them,
        // but only on tab 1.
        if (selectedApps.isEmpty()) {
            if (confirmButton.getVisibility() != View.GONE) {
                bottomBar.setVisibility(View.GONE);
                confirmButton.setVisibility(View.GONE);
            }
        } else {
            showBottomBar();
        }
    }

    //--------------------------------------------

    @Override
    public void onItemClick(int position) {
        // Selects the tab in the TabLayout, fills it if this is its first visit, and may show the
        // bottom bar.
        currentTab = position;
        TabLayout.Tab tab = tabLayout.getTabAt(currentTab);
        if (tab != null) tab.select();
        applyTabSelection(currentTab);
        showBottomBar();
    }
}
