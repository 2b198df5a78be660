/*
 * Routes observed data to one of six screens, chosen by kind, and fills in that screen's fields on
 * the target object. Kind 4 applies reminder settings to the app-list activity, and kind 5 binds a
 * found profile to the profile activity. Kinds 7 and 8 turn billing result events into result
 * dialogs. Kind 9 builds the settings list, and any other kind builds the mode-select list. Each
 * branch casts value and target to the types it expects, so the kind must be paired with the
 * matching observable and target. No state is kept here; everything changed lives on the target.
 */
package app.worker;

import app.reminder.ReminderSettings;
import app.reminder.DonateDialog;
import app.reminder.MissingAppDialog;
import app.reminder.ConfirmDialogFragment2;
import app.reminder.SettingsFragment;
import app.reminder.HelpDialogFragment;
import app.reminder.ModeSelectFragment;
import app.reminder.NotificationSettings;
import app.reminder.AlertDialogFragment;
import app.reminder.AlertDialogFragment2;
import app.reminder.BillingResultEvent;
import app.reminder.StoreLauncher;
import app.reminder.NamedList;

import androidx.appcompat.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import app.reminder.ui.ActionItem;
import app.reminder.ui.CheckPreference;
import app.reminder.ui.PrefBase;
import app.reminder.ui.ChoicePref;
import app.reminder.ui.SeekBarPref;

import com.zenvalia.ProfReminder.Activity_AppList;
import com.zenvalia.ProfReminder.Activity_Profile;
import com.zenvalia.ProfReminder.R;

/**
 * Shared callback whose behaviour is selected by {@code kind}; {@code target} is the object it works on.
 */
public final class MultiTaskHandler implements Observer<Object> {

    /**
     * Only 4, 5, 7, 8 and 9 have their own branches; any other value goes to the default branch,
     * which expects a NamedList value and a ModeSelectFragment target.
     */
    public final int kind;
    /**
     * Read only inside onChanged, where it is cast to the type its branch needs; a target of the
     * wrong type throws ClassCastException at that cast.
     */
    public final Object target;

    public MultiTaskHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        // In every branch the casts come first, so a mismatched value or target fails before any
        // field on the target is changed.
        switch (kind) {
            case 4: {
                ReminderSettings reminderSettings = (ReminderSettings) value;
                Activity_AppList activity_AppList = (Activity_AppList) target;
                activity_AppList.tabAdapter = reminderSettings;
                // A listMode of -1 means no mode has been picked yet, so only that first delivery
                // sets the mode and reloads; for example showAllApps true gives listMode 1. Later
                // deliveries only replace the stored settings, which keeps any mode chosen since.
                if (activity_AppList.listMode == -1) {
                    activity_AppList.listMode = reminderSettings.showAllApps ? 1 : 0;
                    activity_AppList.reloadList();
                }
                return;
            }

            case 5: {
                NamedList named = (NamedList) value;
                Activity_Profile activity_Profile = (Activity_Profile) target;
                // Taken before profileSettings is overwritten, so the tabs are set up only when a
                // profile is found for the first time.
                boolean emptyMenu = activity_Profile.profileSettings == null;
                // The profile id comes from int extra "1" and falls back to 0 when the intent
                // lacks it.
                NotificationSettings settings = named.findById(activity_Profile.getIntent().getIntExtra("1", 0));
                activity_Profile.profileSettings = settings;
                // When no profile matches, the title is blanked and profileSettings stays null, so
                // a later delivery that does find the profile still takes the tab setup path.
                if (settings == null) {
                    activity_Profile.setTitle(" ");
                    activity_Profile.invalidateOptionsMenu();
                    return;
                }
                activity_Profile.setTitle(settings.name);
                if (emptyMenu) {
                    // Battery profiles (type 4) get two tabs and all others get three.
                    activity_Profile.setupTabs((activity_Profile.profileSettings.type == 4 ? new int[]{R.string.tab_reminder, R.string.tab_rules} : new int[]{R.string.tab_reminder, R.string.tab_rules, R.string.tab_exceptions}));
                    activity_Profile.invalidateOptionsMenu();
                    return;
                }
                // Once the tabs exist, later deliveries only refresh the title.
                return;
            }

            case 7: {
                BillingResultEvent event = (BillingResultEvent) value;
                DonateDialog dialog = (DonateDialog) target;
                // Only events of type 2 can show a result dialog; every other type just re-enables
                // the buttons below.
                if (event.type == 2) {
                    int status = event.code;
                    // Status 203 shows nothing, 200 or 201 shows the success text, and any other
                    // status shows the error text.
                    if (status != 203) {
                        if (status == 200 || status == 201) {
                            AlertDialogFragment
                                    .newInstance(
                                            0,
                                            0,
                                            dialog.getString(R.string.donate_result_title),
                                            dialog.getString(R.string.donate_success),
                                            0,
                                            0,
                                            android.R.string.ok,
                                            0)
                                    .show(dialog.getParentFragmentManager(), "FRAGMENT_TAG_BUY_RESULT");
                        } else {
                            // The code shown is errorBase plus status; for example, errorBase 1000
                            // and status 205 gives "<billing_error>: 1205, <message>".
                            String message = dialog.getString(R.string.billing_error)
                                    + ": "
                                    + (event.errorBase + status)
                                    + ", "
                                    + event.message;
                            AlertDialogFragment
                                    .newInstance(
                                            0,
                                            0,
                                            dialog.getString(R.string.donate_result_title),
                                            message,
                                            0,
                                            0,
                                            android.R.string.ok,
                                            0)
                                    .show(dialog.getParentFragmentManager(), "FRAGMENT_TAG_BUY_RESULT");
                        }
                    }
                }

                // The donate buttons are re-enabled after every event, whatever its outcome, but
                // only while the dialog still exists; a null getDialog means there are no buttons
                // to touch.
                if (dialog.getDialog() != null) {
                    dialog.donate5Button.setEnabled(true);
                    dialog.donate10Button.setEnabled(true);
                    dialog.donate25Button.setEnabled(true);
                    dialog.donate50Button.setEnabled(true);
                }
                return;
            }

            case 8: {
                BillingResultEvent event = (BillingResultEvent) value;
                ConfirmDialogFragment2 fragment = (ConfirmDialogFragment2) target;
                if (event.type == 2) {
                    String productId = StoreLauncher.currentProductId();
                    // Events for any product other than the current one skip all result handling
                    // and reach only the button re-enable below.
                    if (event.productId.equals(productId)) {
                        int status = event.code;
                        if (status != 203) {
                            int errorBase = event.errorBase;
                            // For status 204, errorBase 2000 shows MissingAppDialog and errorBase
                            // 1000 shows the store-required alert; any other base shows nothing.
                            if (status == 204) {
                                if (errorBase == 2000) {
                                    new MissingAppDialog().show(fragment.getParentFragmentManager(), "FRAGMENT_TAG_BUY_RESULT");
                                }
                                if (errorBase == 1000) {
                                    Bundle args = new Bundle();
                                    // The alert is configured only through these string-keyed
                                    // bundle entries. Setting listener to this fragment with
                                    // hasListener true routes the alert's result back to it.
                                    args.putInt("1", 2);
                                    args.putString("6", fragment.getString(R.string.store_required, fragment.getString(R.string.store_name)));
                                    args.putInt("7", android.R.string.ok);
                                    AlertDialogFragment2 alert = new AlertDialogFragment2();
                                    alert.listener = fragment;
                                    alert.hasListener = true;
                                    alert.setArguments(args);
                                    alert.show(fragment.getParentFragmentManager(), "FRAGMENT_TAG_BUY_RESULT");
                                }
                            } else if (status == 202) {
                                Bundle args = new Bundle();
                                args.putInt("1", 3);
                                args.putInt("2", R.drawable.ic_warning);
                                args.putInt("3", R.string.title_help);
                                args.putInt("5", R.string.purchase_pending);
                                args.putInt("7", android.R.string.ok);
                                AlertDialogFragment2 alert = new AlertDialogFragment2();
                                alert.listener = fragment;
                                alert.hasListener = true;
                                alert.setArguments(args);
                                alert.show(fragment.getParentFragmentManager(), "FRAGMENT_TAG_BUY_RESULT");
                                fragment.dismiss();
                            } else if (status != 200 && status != 201) {
                                // Built the same way as the donate error text: errorBase plus
                                // status, then the event message.
                                String message = fragment.getString(R.string.billing_error) + ": " + (errorBase + status) + ", " + event.message;
                                Bundle args = new Bundle();
                                args.putInt("1", 4);
                                args.putInt("2", R.drawable.ic_warning);
                                args.putInt("3", R.string.title_help);
                                args.putString("6", message);
                                args.putInt("7", android.R.string.ok);
                                AlertDialogFragment2 alert = new AlertDialogFragment2();
                                alert.listener = fragment;
                                alert.hasListener = true;
                                alert.setArguments(args);
                                alert.show(fragment.getParentFragmentManager(), "FRAGMENT_TAG_BUY_RESULT");
                            } else {
                                // Only statuses 200 and 201 reach here. The profile and repository
                                // are updated and the result is sent before the help dialog is
                                // shown and the fragment dismissed.
                                fragment.profile.lastId = 1;
                                fragment.viewModel.repo.update(8, 0);
                                fragment.sendResult(2);
                                new HelpDialogFragment().show(fragment.getParentFragmentManager(), "FRAGMENT_TAG_BUY_RESULT");
                                fragment.dismiss();
                            }
                        }
                    }
                }

                // Button -1 is AlertDialog's positive button, and it is re-enabled after every
                // event; this is skipped when the dialog is already gone.
                AlertDialog dialogHost = (AlertDialog) fragment.getDialog();
                if (dialogHost != null) {
                    dialogHost.getButton(-1).setEnabled(true);
                }
                return;
            }

            case 9: {
                ReminderSettings settings2 = (ReminderSettings) value;
                SettingsFragment fragment = (SettingsFragment) target;
                // Only the first delivery builds the list; later ones just replace ps. If that
                // first value is null, ps stays null, so the next delivery comes back into this
                // branch.
                if (fragment.ps == null) {
                    fragment.ps = settings2;
                    // The isEmpty check keeps a second non-null delivery from adding the items
                    // again.
                    if (settings2 != null && fragment.items.isEmpty()) {
                        // The stream name and value arrays are passed side by side to the
                        // ChoicePref and paired by index.
                        String[] themeNames = fragment.getResources().getStringArray(R.array.stream_names);
                        int[] themeValues = fragment.getResources().getIntArray(R.array.stream_values);
                        fragment.vibrateItem =
                                new ChoicePref(
                                        R.string.pref_stream,
                                        themeNames,
                                        themeValues);
                        fragment.reminderItem =
                                new CheckPreference(
                                        R.string.pref_launcher_icons,
                                        R.string.pref_launcher_icons_summary, 0);
                        fragment.reminderSwitch =
                                new ActionItem(0, 2, (byte) 0);
                        fragment.silentItem =
                                new CheckPreference(
                                        R.string.pref_flash_icon,
                                        R.string.pref_flash_icon_summary,
                                        0);
                        fragment.notifyItem =
                                new CheckPreference(R.string.pref_log, R.string.pref_log_summary, 1);
                        fragment.logExporter = new ActionItem(R.string.pref_send_log, 0);
                        fragment.vibrateItem.icon = R.drawable.ic_vibrate;
                        fragment.reminderItem.icon = R.drawable.ic_channel;
                        fragment.silentItem.icon = R.drawable.ic_flash;
                        fragment.notifyItem.icon = R.drawable.ic_notifications;
                        fragment.logExporter.icon = android.R.color.transparent;
                        // The order of these add calls is the on-screen order, and the separators
                        // split the items into groups.
                        fragment.items.addSeparator();
                        fragment.items.add(fragment.vibrateItem);
                        fragment.items.addSeparator();
                        fragment.items.add(fragment.reminderItem);
                        fragment.items.add(fragment.reminderSwitch);
                        fragment.items.add(fragment.silentItem);
                        fragment.items.addSeparator();
                        fragment.items.add(fragment.notifyItem);
                        fragment.items.add(fragment.logExporter);
                        fragment.items.addSeparator();
                        boolean clone = false;
                        // The launcher-icons checkbox shows the live PackageManager state of
                        // startServiceName rather than a value stored in ps; it is checked only
                        // when that state is explicitly enabled.
                        if (fragment.pm.getComponentEnabledSetting(fragment.startServiceName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                            clone = true;
                        }
                        fragment.reminderItem.checked = clone;
                        // The initial states come from ps, and the log export action is enabled
                        // only while logging is on.
                        fragment.silentItem.checked = fragment.ps.ttsWarning;
                        fragment.vibrateItem.selection = fragment.ps.stream;
                        fragment.notifyItem.checked = fragment.ps.logEnabled;
                        fragment.logExporter.enabled = fragment.ps.logEnabled;
                    }
                } else {
                    fragment.ps = settings2;
                }
                return;
            }

            default: {
                NamedList settings3 = (NamedList) value;
                ModeSelectFragment fragment2 = (ModeSelectFragment) target;
                // items is replaced on every delivery, but the rows are built only while
                // visibleItems is empty, so later profile lists do not rebuild the choices.
                fragment2.items = settings3;
                if (fragment2.visibleItems.isEmpty()) {
                    // allowStop picks both the command arrays and the title used for startSwitch
                    // below.
                    int tartgetNameArray = fragment2.allowStop ? R.array.plugin_command_names : R.array.widget_command_names;
                    int targetValueArray = fragment2.allowStop ? R.array.plugin_command_values : R.array.widget_command_values;
                    String[] names =
                            fragment2.getResources().getStringArray(tartgetNameArray);
                    int[] namesValue =
                            fragment2.getResources().getIntArray(targetValueArray);
                    // profileValues and profileKeys are parallel arrays of names and ids; with two
                    // profiles both have length 2, and index i in each describes the same profile.
                    int n = fragment2.items.size();
                    String[] profileValues = new String[n];
                    int[] profileKeys = new int[n];
                    for (int i = 0; i < n; ++i) {
                        NotificationSettings item = fragment2.items.get(i);
                        profileValues[i] = item.name;
                        profileKeys[i] = item.id;
                    }
                    fragment2.startSwitch =
                            new ChoicePref(
                                    (fragment2.allowStop ? R.string.widget_action_title : R.string.plugin_action_title), names, namesValue);
                    fragment2.endSwitch =
                            new ChoicePref(R.string.profile, profileValues, profileKeys);
                    fragment2.slider =
                            new SeekBarPref(R.string.pref_transparency, 0, 100, 10, 1, 0, "%");
                    fragment2.visibleItems.addSeparator();
                    fragment2.visibleItems.add(fragment2.startSwitch);
                    // With no profiles, a disabled placeholder row takes the picker's place;
                    // endSwitch is still created and gets its selection below, but it is not
                    // shown.
                    if (n > 0) {
                        fragment2.visibleItems.add(fragment2.endSwitch);
                    } else {
                        PrefBase item2 = new ActionItem(R.string.my_profiles, R.string.no_profiles_summary);
                        item2.enabled = false;
                        fragment2.visibleItems.add(item2);
                    }
                    // The transparency slider is added only when allowStop is false.
                    if (!fragment2.allowStop) {
                        fragment2.visibleItems.addSeparator();
                        fragment2.visibleItems.add(fragment2.slider);
                    }
                    // Selections are copied from mode, count and limit only after every row
                    // exists. refreshState(false) then runs, and the adapter is told to redraw the
                    // whole list.
                    fragment2.startSwitch.selection = fragment2.mode;
                    fragment2.endSwitch.selection = fragment2.count;
                    fragment2.slider.currentValue = fragment2.limit;
                    fragment2.refreshState(false);
                    fragment2.adapter.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
