/*
 * Two-tab settings screen. Tab 0 shows SettingsFragment2 under the app settings title and tab 1
 * shows SettingsFragment under the notification settings title, matching the order passed to
 * setupTabs. Other positions get null.
 */
package com.zenvalia.ProfReminder;

import app.reminder.SettingsFragment;
import app.reminder.SettingsFragment2;
import app.reminder.TabsActivity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class Activity_Settings extends TabsActivity {

    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new SettingsFragment2();
            case 1:
                return new SettingsFragment();
        }
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.title_settings);
        setupTabs(new int[]{R.string.pref_app_settings_category, R.string.pref_notification_settings_category});
    }
}
