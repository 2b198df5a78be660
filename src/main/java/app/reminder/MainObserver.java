/*
 * One Observer class serves several LiveData sources of the main activity and picks its behaviour
 * from the kind passed to the constructor. Kind 0 receives settings and does first-delivery
 * bookkeeping, 1 reveals menu items, 2 refreshes the options menu, 3 swaps the detail pane, and
 * any other kind toggles the help and setup menu items. All of these changes go straight into
 * fields of the held activity.
 */
package app.reminder;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.zenvalia.ProfReminder.Activity_Main;
import com.zenvalia.ProfReminder.R;
import com.zenvalia.ProfReminder.Service_Reminder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class MainObserver implements Observer<Object> {
    /**
     * Fixed at construction; selects the branch in onChanged.
     */
    public final int kind;
    public final Activity_Main activity;

    @Override
    public final void onChanged(Object obj) {
        int changed = 0;
        switch (this.kind) {
            case 0:
                ReminderSettings reminderSettings = (ReminderSettings) obj;
                // The bookkeeping runs only on the first delivery, while the activity holds no
                // settings yet; later deliveries just replace the reference.
                if (this.activity.settings == null) {
                    this.activity.settings = reminderSettings;
                    if (reminderSettings.firstRun) {
                        // The fixed pattern and locale make dates compare as plain strings, so the
                        // counter below grows at most once per calendar day.
                        String str = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
                        reminderSettings.firstRun = false;
                        reminderSettings.rateRunDate = str;
                        Service_Reminder.sendCommand(59);
                        changed = 1;
                    } else if (reminderSettings.rateRunCount >= 0 && !new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()).equals(reminderSettings.rateRunDate)) {
                        reminderSettings.rateRunCount++;
                        changed = 1;
                    }
                    // retries counts down to 0 only while lastId is not positive.
                    if (reminderSettings.lastId <= 0 && reminderSettings.retries > 0) {
                        reminderSettings.retries--;
                        changed = 1;
                    }
                    // Any of the three changes above triggers a single setPosition(2) call.
                    if (changed != 0) {
                        this.activity.viewModel.setPosition(2);
                    }
                    if (this.activity.settings.active) {
                        Service_Reminder.sendCommand(97);
                    }
                    // Command 57 is sent only when active settings have no positive lastId.
                    if (this.activity.settings.active && this.activity.settings.lastId <= 0) {
                        Service_Reminder.sendCommand(57);
                    }
                } else {
                    this.activity.settings = reminderSettings;
                }
                return;
            case 1:
                NamedList namedList = (NamedList) obj;
                // Menu items are shown once; the adapter is refreshed only when the visibility
                // actually changes.
                if (!this.activity.menuAdapter.findItem(R.id.menu_feedback).visible) {
                    this.activity.menuAdapter.findItem(R.id.menu_feedback).visible = true;
                    this.activity.menuAdapter.findItem(R.id.menu_backup).visible = true;
                    this.activity.menuAdapter.notifyDataSetChanged();
                }
                return;
            case 2:
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                // The menu is rebuilt only if the switch is disabled or its checked state differs
                // from the new value.
                if (this.activity.toggleSwitch != null && (!this.activity.toggleSwitch.isEnabled() || this.activity.toggleSwitch.isChecked() != zBooleanValue)) {
                    this.activity.invalidateOptionsMenu();
                }
                return;
            case 3:
                Integer num = (Integer) obj;
                // The detail pane exists only in the wide layout, so phones ignore this event.
                if (this.activity.useWideLayout) {
                    FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                    // Null or 0 clears the pane, but only when a fragment tagged "2" is present;
                    // any other id replaces the pane with settings for that id.
                    if (num == null || num.intValue() == 0) {
                        ProfileSettingsFragment profileSettingsFragment = (ProfileSettingsFragment) fragmentManager.findFragmentByTag("2");
                        if (profileSettingsFragment != null) {
                            FragmentTransaction removal = fragmentManager.beginTransaction();
                            removal.remove(fragmentManager.findFragmentById(R.id.detail_container));
                            removal.commit();
                        }
                    } else {
                        ProfileSettingsFragment profileSettingsFragment2 = new ProfileSettingsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("1", num.intValue());
                        profileSettingsFragment2.setArguments(bundle);
                        fragmentManager.getClass();
                        FragmentTransaction replacement = fragmentManager.beginTransaction();
                        replacement.replace(R.id.detail_container, profileSettingsFragment2, "2");
                        replacement.commit();
                    }
                }
                return;
            default:
                Integer num2 = (Integer) obj;
                // A positive count shows help and hides setup; zero or negative does the reverse.
                if (num2.intValue() > 0) {
                    this.activity.menuAdapter.findItem(R.id.menu_help).visible = true;
                    this.activity.menuAdapter.findItem(R.id.menu_setup).visible = false;
                } else {
                    this.activity.menuAdapter.findItem(R.id.menu_help).visible = false;
                    this.activity.menuAdapter.findItem(R.id.menu_setup).visible = true;
                }
                this.activity.menuAdapter.notifyDataSetChanged();
                return;
        }
    }

    public MainObserver(Activity_Main activity_Main, int i) {
        this.kind = i;
        this.activity = activity_Main;
    }
}
