/*
 * Shows up to three tabs for one profile: profile settings, reminder settings and an item list.
 * Tab setup and the title wait until the repository delivers profiles and the handler sets
 * profileSettings. The options menu is built at run time in onPrepareOptionsMenu, and its search,
 * test, mute and disable items appear only while profileSettings is set. Mute and disable change
 * the profile in place and save it through the view model.
 */
package com.zenvalia.ProfReminder;

import app.reminder.ItemListFragment;
import app.reminder.MainViewModel;
import app.reminder.NotificationSettings;
import app.reminder.ProfileSettingsFragment;
import app.reminder.ReminderAlertDialog;
import app.reminder.ReminderSettingsFragment;
import app.reminder.SearchMenuListener;
import app.reminder.TabsActivity;
import app.worker.MultiTaskHandler;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/**
 * Tabs for one profile, whose id comes from extra "1". profileSettings is null until the repository
 * delivers, and stays null if the id is not found.
 */
public class Activity_Profile extends TabsActivity {
    public MainViewModel viewModel;
    public NotificationSettings profileSettings;

    @Override
    public final Fragment createFragment(int position) {
        int profileId = getIntent().getIntExtra("1", 0);
        switch (position) {
            case 0: {
                final Fragment fragment = new ProfileSettingsFragment();
                final Bundle args = new Bundle();
                args.putInt("1", profileId);
                fragment.setArguments(args);
                return fragment;
            }
            case 1: {
                final Fragment fragment = new ReminderSettingsFragment();
                final Bundle args = new Bundle();
                args.putInt("1", profileId);
                fragment.setArguments(args);
                return fragment;
            }
            case 2:
                // The third tab exists only when type is not 4, and otherwise
                // yields null. profile must already be loaded when this runs.
                if (profileSettings.type != 4) {
                    final Fragment fragment = new ItemListFragment();
                    final Bundle args = new Bundle();
                    // ItemListFragment reads the profile id under key "0", unlike the other two
                    // tabs, which use "1".
                    args.putInt("0", profileId);
                    fragment.setArguments(args);
                    return fragment;
                }
                break;
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // Sets the title, the tabs and the menu once the profile is known, or once it is found
        // missing.
        viewModel.repo.profiles.observe(this, new MultiTaskHandler(5, this));
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        if (profileSettings == null) {
            menu.removeItem(R.id.action_search);
            menu.removeItem(R.id.action_test);
            menu.removeItem(R.id.action_mute);
            menu.removeItem(R.id.action_disable);
        } else if (menu.findItem(R.id.action_search) == null) {
            MenuItem searchItem = menu.add(Menu.NONE, R.id.action_search, 1, R.string.action_search).setIcon(R.drawable.ic_find);
            searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            searchItem.setActionView(R.layout.view_search);
            searchItem.setOnActionExpandListener(new SearchMenuListener(this));

            menu.add(Menu.NONE, R.id.action_test, 2, R.string.action_test).setIcon(R.drawable.ic_notification).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

            // The label reflects the current muted state when the item is added.
            menu.add(Menu.NONE, R.id.action_mute, 3, (profileSettings.muted) ? R.string.action_menu_unmute :
                    R.string.action_menu_mute).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);

            menu.add(Menu.NONE, R.id.action_disable, 4, R.string.app_disable).setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.action_test) {
            // These three items exist only once profileSettings is set, so their handlers always
            // see a loaded profile.
            ReminderAlertDialog alarmDialog = ReminderAlertDialog.newInstance(profileSettings, false);
            alarmDialog.show(getSupportFragmentManager(), "0");
            return true;

        } else if (id == R.id.action_mute) {
            profileSettings.muted = !profileSettings.muted;
            // Rebuilds the menu, so the mute item is added again with the label for the new state.
            invalidateOptionsMenu();
            viewModel.saveProfiles();
            return true;

        } else if (id == R.id.action_disable) {
            // The profile is disabled and saved, and the screen closes.
            profileSettings.enabled = false;
            viewModel.saveProfiles();
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
