/*
 * Edits one profile rule through three rows: a duration, a repeat interval and a screen-on
 * checkbox. onCreate reads the profile id and subscribes two PageObservers, one to the settings
 * and one to the profiles. populateItems waits until both the settings and the rule are set, and
 * it builds the rows only once. onItemChecked copies each row change back into the rule and then
 * saves all profiles through the view model.
 */
package reminder;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.reminder.BaseItemFragment;
import app.reminder.MainViewModel;
import app.reminder.PageObserver;
import app.reminder.ReminderSettings;
import app.reminder.ReminderSettings2;
import app.reminder.SettingsHelper;
import app.reminder.ui.CheckPreference;
import app.reminder.ui.DurationPref;
import app.reminder.ui.PrefBase;
import com.zenvalia.ProfReminder.R;

/**
 * Editor of one notification rule of a profile (arguments "1" profile id, "2" rule index). Each
 * change is written into the rule and the profiles are saved.
 */
public class NotificationFragment extends BaseItemFragment {
    public MainViewModel viewModel;
    public ReminderSettings settings;
    public int profileId;
    public ReminderSettings2 notification;

    public DurationPref intervalPref, snoozePref;
    public CheckPreference vibratePref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        profileId = requireArguments().getInt("1");
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        ((LiveData<?>) viewModel.repo.settings).observe(this, new PageObserver(this, 0));
        ((LiveData<?>) viewModel.repo.profiles).observe(this, new PageObserver(this, 1));
    }

    /**
     * Builds the rows once both the settings and the rule have arrived.
     */
    public final void populateItems() {
        // Returns early until both observers have delivered their values. Once rows exist, later
        // calls are skipped, so repeated updates never add the rows twice.
        if ((settings == null) || (notification == null) || !visibleItems.isEmpty()) return;

        Resources res = getResources();
        int[] interval = res.getIntArray(R.array.interval_values);
        int[] repeat = res.getIntArray(R.array.repeat_values);
        intervalPref = new DurationPref(R.string.pref_duration, SettingsHelper.getDurationNames(res, interval, false), interval);
        snoozePref = new DurationPref(R.string.pref_interval, SettingsHelper.getDurationNames(res, repeat, true), repeat);
        vibratePref = new CheckPreference(R.string.mode_screen_on, 0, 0);

        // The rows start from the rule's current values. Later edits write straight into this same
        // rule object.
        intervalPref.selection = notification.duration;
        snoozePref.selection = notification.interval;
        vibratePref.checked = notification.screenOn;

        visibleItems.addSeparator();
        visibleItems.add(intervalPref);
        visibleItems.add(snoozePref);
        visibleItems.add(vibratePref);
        visibleItems.addSeparator();
        // The adapter is notified once, after all five entries have been added, including the two
        // separators.
        notifyAdapter();
    }

    @Override
    public void onItemChecked(PrefBase item) {
        // The row is matched by identity. Any other row returns without saving, so only these
        // three rows cause saveProfiles to run.
        if (item == intervalPref) notification.duration = intervalPref.selection;
        else if (item == snoozePref) notification.interval = snoozePref.selection;
        else if (item == vibratePref) notification.screenOn = vibratePref.checked;
        else return;
        viewModel.saveProfiles();
    }
}
