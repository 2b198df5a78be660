/*
 * Builds and runs the settings screen for one profile, with a layout chosen by profile.type (1, 2,
 * 3 or 4). buildPreferences creates the preference items once, into two lists, mainPrefs and
 * secondaryPrefs, and copies one of them into visibleItems depending on profile.muted. The adapter
 * shows visibleItems. User actions arrive through onItemLongClick, onItemPreview, onItemChecked
 * and onBindItem, which copy values between paired items and into the profile's rules, then call
 * saveToProfile and viewModel.saveProfiles. Dialogs and child activities report back through
 * onActivityResult under the request codes their launchers pick, and rule items map to
 * profile.rules by subtracting getFirstSectionStart from their adapter position.
 */
package app.reminder;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.reminder.ui.ActionItem;
import app.reminder.ui.CheckPreference;
import app.reminder.ui.DurationPref;
import app.reminder.ui.PrefBase;
import app.reminder.ui.ReminderSummaryPref;
import app.reminder.ui.RingtonePref;
import app.reminder.ui.SeekBarPref;
import app.reminder.ui.PulseItem;
import app.reminder.ui.SeekPreference;
import app.reminder.ui.VibrationPref;

import com.zenvalia.ProfReminder.Activity_AppList;
import com.zenvalia.ProfReminder.Activity_Notification;
import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Uses visibleItems, adapter and recyclerView from BaseItemFragment. The preference fields stay
 * null until buildPreferences creates the ones that apply to the profile's type, so code reading a
 * field for another type must check it for null first, as saveToProfile and refreshItemVisibility
 * do.
 */
public class ProfileSettingsFragment extends BaseItemFragment {
    // Reminder details (type 2 and shared rule settings)
    public VibrationPref primaryPref;
    public SeekPreference volumePref;
    public CheckPreference flashSwitchPref;
    public DurationPref timeoutPref;
    public DurationPref intervalPref;
    public DurationPref maxRepeatPref;
    public ActionItem footerPref;
    public SeekBarPref lengthSliderPref;
    public SeekBarPref startSliderPref;
    public SeekBarPref endSliderPref;
    public CheckPreference vibratePref;
    public CheckPreference ringPref;
    public CheckPreference silentPref;
    public CheckPreference alarmPref;

    // Dimming (type 4)
    public CheckPreference dimmingPref;
    public SeekBarPref dimmingLevelPref;
    public CheckPreference dimmingRestorePref;
    public SeekBarPref dimmingRestoreLevelPref;

    /**
     * Assigned in onCreate. settings, profile and permissions are not set in this class, and
     * buildPreferences returns false until all three are non-null.
     */
    public MainViewModel viewModel;
    public ReminderSettings settings;
    public NotificationSettings profile;
    public PermissionHelper permissions;
    public boolean flagPending;

    // Sections
    public ActionItem spacerPref;
    public ActionItem addPref;
    public ActionItem namePref;

    // Sources (types 1 and 3)
    public CheckPreference notifyPref;
    public ActionItem grantPref1;
    public CheckPreference phonePref;
    public ActionItem grantPref2;
    public CheckPreference smsPref;
    public ActionItem grantPref3;
    public ActionItem textPref;
    public ActionItem grantPref5;
    public ActionItem grantPref4;

    // Default settings, mirrored by the rule settings below
    public RingtonePref masterSwitchPref;
    public VibrationPref masterDurationPref;
    public VibrationPref masterPrimaryPref;
    public SeekPreference masterVolumePref;
    public ActionItem addAppPref;
    public RingtonePref profileSwitchPref;
    public VibrationPref durationPref;
    public CheckPreference modePref;

    /**
     * Two alternative layouts. Both start with the same type-specific items from tempItems.
     * visibleItems is filled from secondaryPrefs when profile.muted is set, and from mainPrefs
     * otherwise.
     */
    public app.reminder.ui.ItemList mainPrefs = null;
    public app.reminder.ui.ItemList secondaryPrefs = null;

    /**
     * Dispatches results by request code. Codes 1 and 2 come from showWarnings, 3 from
     * openAppList, 4 from showItemMenu, 5 from the delete confirmation, 6 from
     * openNotificationEditor, 7 from the app-list permission request and 8 from the name dialog.
     * Any other code goes to the superclass.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Runs whatever the result code is, so closing the warning dialog in any way stops
                // it from appearing again.
                settings.flashWarning = false;
                viewModel.setPosition(23);
                return;
            case 2:
                settings.ledWarning = false;
                viewModel.setPosition(24);
                return;
            case 3: // App selector
                if (resultCode == Activity.RESULT_OK) {
                    // Update app list
                    profile.apps = data.getStringArrayExtra("2");
                    textPref.summary = profile.apps == null ? null : TextUtils.join(", ", profile.apps);

                    notifyItemChanged(textPref);

                    // Only profiles are saved here, because the list lives on the profile and not
                    // on a rule.
                    viewModel.saveProfiles();
                }
                break;
            case 4: // Rule menu
                if (resultCode == Activity.RESULT_OK) {
                    // Key "1" carries the adapter position that showItemMenu passed in, and key
                    // "2" carries the chosen menu id. Both default to -1, so a missing position
                    // stops the branch.
                    int itemPosition = data.getIntExtra("1", -1);
                    int selectedId = data.getIntExtra("2", -1);

                    if (itemPosition < 0)
                        break;

                    switch (selectedId) {
                        case 1: // Move up
                            // Moves by one step. showItemMenu only offers "up" when the rule index
                            // is above 1 and "down" when the rule is not the last one, so the
                            // target index stays inside profile.rules.
                            moveItem(itemPosition, itemPosition - 1);
                            break;
                        case 2: // Move down
                            moveItem(itemPosition, itemPosition + 1);
                            break;
                        case 5: // Remove
                            // Request code 5 brings the confirmation back to onActivityResult
                            // with the same position under key "1".
                            AlertDialogFragment.newInstance(5, itemPosition, getString(R.string.rule_title), getString(R.string.confirm_delete), 0, R.drawable.ic_delete, R.string.action_delete, R.string.button_cancel)
                                    .showTo(this, "0");
                            break;
                        case 6: // Copy
                            // The adapter position minus the start of the first rule section gives
                            // the rule index. The new rule is built from the selected one and
                            // placed right after it: insertItem turns itemPosition + 1 back into
                            // rule index entryIndex2 + 1.
                            int entryIndex2 = itemPosition - getFirstSectionStart();
                            insertItem(new ReminderSettings2(profile.rules.get(entryIndex2)), itemPosition + 1);
                            break;
                    }
                }
                break;
            case 5: // Remove confirmed
                if (resultCode == Activity.RESULT_OK) {
                    int itemPosition = data.getIntExtra("1", -1);

                    if (itemPosition < 0)
                        break;

                    // Remove setting
                    int entryIndex = itemPosition - getFirstSectionStart();
                    profile.rules.remove(entryIndex);

                    visibleItems.remove(itemPosition);

                    if (adapter != null)
                        adapter.notifyItemRangeRemoved(itemPosition, 1);

                    viewModel.saveProfiles();

                    // After the removal, another rule may now be the first frequency-1 entry. If
                    // its index equals the removed index, the shared rule preferences are
                    // reloaded. Example: with rules [n, a0, a1], removing index 1 leaves a1 at
                    // index 1, so loadFromProfile runs.
                    int defaultIndex = profile.rules.indexOf(findAlternateEntry());

                    if (defaultIndex == entryIndex)
                        loadFromProfile();
                }
                break;
            case 6: // Rule edited
                if (resultCode == Activity.RESULT_OK) {
                    // Key "1" is the profile id and key "2" is the rule index, as
                    // openNotificationEditor sent them. The result is ignored unless the id is
                    // positive and matches this fragment's own argument "1".
                    int profileId = data.getIntExtra("1", 0);
                    int itemPosition = data.getIntExtra("2", -1);

                    if (profileId > 0 && itemPosition >= 0 && profileId == requireArguments().getInt("1")) {
                        // The rule index is turned back into an adapter position by adding the
                        // first section start. The item there is cast to ReminderSummaryPref, so
                        // this assumes the edited entry is a rule item.
                        int position = getFirstSectionStart() + itemPosition;

                        ((ReminderSummaryPref) visibleItems.get(position)).buildSummary();

                        if (adapter != null)
                            adapter.notifyItemChanged(position);

                        int defaultIndex = profile.rules.indexOf(findAlternateEntry());

                        // When the edited rule is the first frequency-1 entry, the master-side
                        // preferences bound to it are reloaded as well.
                        if (defaultIndex == itemPosition)
                            loadFromProfile();
                    }
                }
                break;
            case 7: // Accessibility permission
                // Reached after the accessibility request started from textPref with request code
                // 7. The result code is not checked: permissions are checked again and the list
                // opens only if access is now granted.
                viewModel.repo.permissions.checkPermissions();
                PermissionHelper current = (PermissionHelper) viewModel.repo.permissions.getValue();

                if (current != null && current.notificationAccessGranted)
                    openAppList();
                break;
            case 8: // Profile name
                if (resultCode == Activity.RESULT_OK) {
                    // The trimmed name is used, and a blank entry is stored as "???" so the
                    // profile always has a visible name.
                    String newName = data.getStringExtra("1").trim();

                    if (newName.isEmpty())
                        newName = "???";

                    profile.name = newName;
                    namePref.summary = newName;

                    notifyItemChanged(namePref);

                    viewModel.saveProfiles();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows or hides a warning item directly below its header. Nothing happens while the header is
     * not in visibleItems. Hiding an absent warning and showing a present one are both ignored, so
     * repeated calls are harmless. An insert places the warning at headerIndex + 1 in all three
     * lists, and a removal uses the index found in visibleItems for all three.
     */
    public final void updateItemVisibility(PrefBase header, ActionItem warning, boolean hide) {
        int headerIndex = visibleItems.indexOf(header);

        if (headerIndex >= 0) {
            int index = visibleItems.indexOf(warning);

            if (hide) {
                if (index >= 0) {
                    visibleItems.remove(index);
                    mainPrefs.remove(index);
                    secondaryPrefs.remove(index);

                    // Unlike the other adapter calls in this class, this one has no null check, so
                    // it runs only once the adapter exists.
                    adapter.notifyItemRangeRemoved(index, 1);
                }
            } else {
                if (index < 0) {
                    int startIndex = headerIndex + 1;

                    visibleItems.add(startIndex, warning);
                    mainPrefs.add(startIndex, warning);
                    secondaryPrefs.add(startIndex, warning);

                    adapter.notifyItemRangeInserted(startIndex, 1);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain the view model under the default provider key
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        // Four repository values are observed with this fragment as lifecycle owner. Each
        // StateObserver gets this fragment and a distinct index from 0 to 3.
        viewModel.repo.settings.observe(this, new StateObserver(this, 0));
        viewModel.repo.profiles.observe(this, new StateObserver(this, 1));
        viewModel.repo.premiumLevel.observe(this, new StateObserver(this, 2));
        viewModel.repo.permissions.observe(this, new StateObserver(this, 3));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permissions are checked again only when handleResult reports that it handled this
        // request, so the observed permissions value updates.
        if (PermissionHelper.handleResult(this, requestCode, permissions, grantResults)) {
            viewModel.repo.permissions.checkPermissions();
        }
    }

    @Override
    public final void onBindItem(int position, PrefBase item) {
        // When this is called for footerPref, the footer is dropped from visibleItems and
        // profile.muted is cleared and saved. A later build from an empty list therefore fills
        // visibleItems from mainPrefs and does not add the footer.
        if (item == footerPref) {
            visibleItems.remove(position);

            if (adapter != null)
                adapter.notifyItemRangeRemoved(position, 1);

            profile.muted = false;
            saveToProfile();
            viewModel.saveProfiles();
            return;
        }

        // Rule summary items have position 2. Every path into the rule menu uses that same marker.
        if (item.position == 2)
            showItemMenu(position);
    }

    @Override
    public final boolean onItemLongClick(PrefBase item, int position, View itemView) {
        if (item == addPref) {
            FragmentManager fm = getParentFragmentManager();

            // The tag lookup stops a second confirmation dialog from stacking. If one is already
            // showing, the method falls through to the final return true.
            if (fm.findFragmentByTag("2") == null) {
                showDialog(ConfirmDialogFragment2.newInstance(0, 0), "2");
                return true;
            }
        } else if (item == namePref) {
            String name = profile.name;
            EditTextDialog2 dialog = new EditTextDialog2();
            Bundle bundle = new Bundle();
            // The value 8 under key "0" matches the profile-name branch of onActivityResult, which
            // reads the new name under key "1". Key "5" carries the current name.
            bundle.putInt("0", 8);
            bundle.putInt("1", 0);
            bundle.putInt("2", 0);
            bundle.putInt("3", R.string.profile_name);
            bundle.putInt("4", 0);
            bundle.putString("5", name);
            dialog.setArguments(bundle);
            showDialog(dialog, "1");
            return true;
        } else if (item == notifyPref) {
            // A permission is only requested when access is missing and the item is still
            // unchecked, meaning it is about to be turned on. requestPermissionFor then decides
            // whether the toggle is allowed.
            if (!permissions.notificationAccessGranted && !item.checked)
                PermissionHelper.requestPermission(this, 1, 0);

            return requestPermissionFor(item);
        } else if (item == phonePref) {
            if (!permissions.notificationAccessGranted && !item.checked)
                PermissionHelper.requestPermission(this, 2, 0);

            return requestPermissionFor(item);
        } else if (item == smsPref) {
            if (!permissions.notificationAccessGranted && !item.checked)
                PermissionHelper.requestPermission(this, 3, 0);

            return requestPermissionFor(item);
        } else if (item == textPref) {
            // Without accessibility access the app list cannot be used. The request uses code 7 so
            // onActivityResult can open the list once access is granted.
            if (permissions.notificationAccessGranted)
                openAppList();
            else
                PermissionHelper.requestPermission(this, 5, 7);
        } else if (item == grantPref1 || item == grantPref2 || item == grantPref3 || item == grantPref5 || item == grantPref4) {
            // Each grant item maps to the permission code whose rationale built its text in
            // buildPreferences: 1, 2 and 3 for the sources, 4 for the type-2 warning, 5 for the
            // app list.
            int requestCode = 0;

            if (item == grantPref1)
                requestCode = 1;
            else if (item == grantPref2)
                requestCode = 2;
            else if (item == grantPref3)
                requestCode = 3;
            else if (item == grantPref5)
                requestCode = 5;
            else if (item == grantPref4)
                requestCode = 4;

            PermissionHelper.requestPermission(this, requestCode, 0);
        } else if (item == addAppPref) {
            // A -1 position appends the rule before the last two visible items, the add item and
            // the trailing separator. The new rule therefore takes the add item's old position, so
            // the editor opens on the new rule. Example: with 15 visible items, the add item sits
            // at 13, the new rule goes to 13 and the add item moves to 14.
            insertItem(new ReminderSettings2(), -1);
            openNotificationEditor(itemView, position);
        } else if (item == modePref) {
            // Passing the item lets ensureAnyEnabled count the state this toggle is about to
            // produce.
            return ensureAnyEnabled(item);
        } else if (item == flashSwitchPref) {
            return ensureAnyEnabled(item);
        } else if (item.position == 2) {
            openNotificationEditor(itemView, position);
        } else if (item == vibratePref || item == ringPref || item == silentPref || item == alarmPref) {
            // Works out the state after the toggle; alarmPref does not count. Example: with only
            // ring on, toggling ring makes all three false, so a snackbar appears and false is
            // returned.
            boolean enabledVibrate = vibratePref.checked;
            boolean enabledRing = ringPref.checked;
            boolean enabledMute = silentPref.checked;

            if (item == vibratePref)
                enabledVibrate = !enabledVibrate;
            else if (item == ringPref)
                enabledRing = !enabledRing;
            else if (item == silentPref)
                enabledMute = !enabledMute;

            if (!enabledVibrate && !enabledRing && !enabledMute) {
                String message = getString(R.string.keep_one_on);
                message += " (" + getString(R.string.mode_vibrate) + " / " + getString(R.string.mode_ring) + " / " + getString(R.string.mode_silent) + ")";

                showSnackbar(message);

                return false;
            }
        } else if (item == footerPref) {
            // Expand the app bar
            AppBarLayout appBar = requireActivity().findViewById(R.id.appbar);

            if (appBar != null)
                appBar.setExpanded(true, true);

            Toolbar toolbar = requireActivity().findViewById(R.id.toolbar);

            if (toolbar != null) {
                toolbar.showOverflowMenu();
                return true;
            }
        }

        return true;
    }

    @Override
    public final boolean onItemClick(int position, PrefBase item) {
        if (item.position == 2) {
            showItemMenu(position);

            return false;
        }

        return true;
    }

    @Override
    public final boolean onItemPreview(PrefBase item) {
        boolean update = false;
        boolean refreshRule = false;

        if (item == profileSwitchPref) {
            if (!ensureAnyEnabled(item))
                return false;

            ReminderSettings2 altEntry = findAlternateEntry();

            if (altEntry != null)
                altEntry.ringMode = profileSwitchPref.checked ? 1 : 0;

            update = true;
            refreshRule = true;
        } else if (item == durationPref) {
            if (!ensureAnyEnabled(item))
                return false;

            ReminderSettings2 altEntry = findAlternateEntry();

            if (altEntry != null)
                altEntry.vibrationMode = durationPref.checked ? 3 : 0;

            update = true;
            refreshRule = true;
        } else if (item == primaryPref) {
            if (!ensureAnyEnabled(item))
                return false;

            boolean primaryChecked = primaryPref.checked;

            ReminderSettings2 altEntry = findAlternateEntry();

            if (altEntry != null)
                altEntry.flashMask = primaryChecked ? 7 : 0;

            // When flash is turned on, either the flash method dialog is shown (only one, guarded
            // by its tag) or the one-time battery warning from showWarnings.
            if (primaryChecked) {
                if (settings.flashChooseMethod) {
                    if (getParentFragmentManager().findFragmentByTag("ChooseFlashMethod") == null)
                        showDialog(FlashSettingsDialog.newInstance(0), "ChooseFlashMethod");
                } else {
                    showWarnings(true, false);
                }
            }

            update = true;
            refreshRule = true;
        } else if (item == volumePref) {
            if (!ensureAnyEnabled(item))
                return false;

            boolean volumeChecked = volumePref.checked;

            ReminderSettings2 altEntry = findAlternateEntry();

            if (altEntry != null) {
                int volumeMode = volumeChecked ? 3 : 0;

                // The rule summary is only marked for rebuild when ledMode actually changes, while
                // the profile is saved in every case.
                if (altEntry.ledMode != volumeMode) {
                    altEntry.ledMode = volumeMode;
                    refreshRule = true;
                }
            }

            if (volumeChecked)
                showWarnings(false, true);

            update = true;
        }

        // Refresh the first rule item
        if (refreshRule) {
            // Rebuilds the summary of the first position-2 item in secondaryPrefs.
            // buildPreferences created that item from the first frequency-1 rule.
            for (Object entry : secondaryPrefs) {
                PrefBase pref = (PrefBase) entry;

                if (pref.position == 2) {
                    ((ReminderSummaryPref) pref).buildSummary();
                    break;
                }
            }
        }

        if (update) {
            saveToProfile();

            viewModel.saveProfiles();
        }

        return true;
    }

    @Override
    public final void onItemChecked(PrefBase item) {
        if (item == notifyPref || item == phonePref || item == smsPref)
            refreshItemVisibility();

        if (item != masterSwitchPref) {
            boolean refreshRule = true;

            if (item == profileSwitchPref) {
                // The ringtone URI is mirrored to the master item, and the chosen volume level is
                // stored in the rule as profileSwitchPref.mode.
                masterSwitchPref.uri = profileSwitchPref.uri;

                ReminderSettings2 altEntry = findAlternateEntry();

                if (altEntry != null)
                    altEntry.volume = profileSwitchPref.mode;
            } else if (item == masterDurationPref) {
                // Selections are copied both ways between the master and rule vibration items.
                // Only when the selection is 6 is the pattern array shared as well, and that same
                // array is also stored in profile.vibratePattern.
                durationPref.selection = masterDurationPref.selection;

                if (masterDurationPref.selection == 6)
                    durationPref.pattern = profile.vibratePattern = masterDurationPref.pattern;

                refreshRule = false;
            } else if (item == durationPref) {
                masterDurationPref.selection = durationPref.selection;

                if (durationPref.selection == 6)
                    masterDurationPref.pattern = profile.vibratePattern = durationPref.pattern;

                refreshRule = false;
            } else if (item == modePref) {
                ReminderSettings2 altEntry = findAlternateEntry();

                if (altEntry != null)
                    altEntry.screenOn = modePref.checked;
            } else if (item == masterPrimaryPref) {
                // Same mirroring as for vibration, but for flash. A selection of 6 shares the
                // pattern array through profile.flashPattern.
                primaryPref.selection = masterPrimaryPref.selection;

                if (masterPrimaryPref.selection == 6)
                    primaryPref.pattern = profile.flashPattern = masterPrimaryPref.pattern;

                refreshRule = false;
            } else if (item == primaryPref) {
                masterPrimaryPref.selection = primaryPref.selection;

                if (primaryPref.selection == 6)
                    masterPrimaryPref.pattern = profile.flashPattern = primaryPref.pattern;

                refreshRule = false;
            } else if (item == masterVolumePref) {
                // Both bounds of the pulse item are copied to the paired item. saveToProfile later
                // stores the master's bounds as profile.color and profile.ledFrequency.
                volumePref.minValue = masterVolumePref.minValue;
                volumePref.maxValue = masterVolumePref.maxValue;

                refreshRule = false;
            } else if (item == volumePref) {
                masterVolumePref.minValue = volumePref.minValue;
                masterVolumePref.maxValue = volumePref.maxValue;

                refreshRule = false;
            } else if (item == flashSwitchPref) {
                ReminderSettings2 altEntry = findAlternateEntry();

                if (altEntry != null)
                    altEntry.watchVibrationMask = flashSwitchPref.checked ? 3 : 0;
            } else if (item == timeoutPref) {
                // Stores the value in the frequency-0 rule and copies it to the first position-1
                // DurationPref in secondaryPrefs, so both views of that rule agree.
                ReminderSettings2 normalEntry = findNormalEntry();

                if (normalEntry != null)
                    normalEntry.duration = timeoutPref.selection;

                for (Object entry : secondaryPrefs) {
                    PrefBase pref = (PrefBase) entry;

                    if (pref.position == 1) {
                        ((DurationPref) pref).selection = timeoutPref.selection;
                        break;
                    }
                }

                refreshRule = false;
            } else if (item.position == 1) { // Update master acknowledgement
                ReminderSettings2 normalEntry = findNormalEntry();

                if (normalEntry != null)
                    timeoutPref.selection = normalEntry.duration = ((DurationPref) item).selection;

                refreshRule = false;
            } else if (item == intervalPref) {
                // This is only a warning: the snackbar appears when intervalPref's selection is
                // not greater than maxRepeatPref's, but the value is still saved. Example:
                // selections 2 and 3 warn, while 4 and 3 do not.
                if (intervalPref != null && maxRepeatPref != null) {
                    if (intervalPref.selection <= maxRepeatPref.selection)
                        showSnackbar(getString(R.string.interval_shorter_than_duration));
                }

                ReminderSettings2 altEntry = findAlternateEntry();

                if (altEntry != null)
                    altEntry.duration = intervalPref.selection;
            } else if (item == maxRepeatPref) {
                if (intervalPref != null && maxRepeatPref != null) {
                    if (intervalPref.selection <= maxRepeatPref.selection)
                        showSnackbar(getString(R.string.interval_shorter_than_duration));
                }

                ReminderSettings2 altEntry = findAlternateEntry();

                if (altEntry != null)
                    altEntry.interval = maxRepeatPref.selection;
            } else {
                refreshRule = false;

                if (item == lengthSliderPref) {
                    // The length slider drives all three pattern slots and both detailed sliders.
                    // Example: length 300 sets flashPattern[1], [2] and [3] to 300. The start
                    // slider then changes slots 1 and 3 and the length, and the end slider changes
                    // only slot 2.
                    startSliderPref.currentValue = endSliderPref.currentValue = lengthSliderPref.currentValue;
                    profile.flashPattern[1] = profile.flashPattern[2] = profile.flashPattern[3] = lengthSliderPref.currentValue;
                } else if (item == startSliderPref) {
                    lengthSliderPref.currentValue = startSliderPref.currentValue;
                    profile.flashPattern[3] = profile.flashPattern[1] = lengthSliderPref.currentValue;
                } else if (item == endSliderPref) {
                    profile.flashPattern[2] = endSliderPref.currentValue;
                } else if (item == vibratePref || item == ringPref || item == silentPref || item == alarmPref) {
                    // Packs the ringer modes into bits: vibrate 1, ring 2, silent 4, alarm 8.
                    // Example: vibrate and silent give 5. The type-2 branch of buildPreferences
                    // decodes flashMask with the same bits.
                    int modeMask = vibratePref.checked ? 1 : 0;

                    if (ringPref.checked)
                        modeMask |= 2;

                    if (silentPref.checked)
                        modeMask |= 4;

                    if (alarmPref.checked)
                        modeMask |= 8;

                    ReminderSettings2 altEntry = findAlternateEntry();

                    if (altEntry != null)
                        altEntry.flashMask = modeMask;
                }
            }

            // Refresh the first rule item
            if (refreshRule) {
                for (Object entry : secondaryPrefs) {
                    PrefBase pref = (PrefBase) entry;

                    if (pref.position == 2) {
                        ((ReminderSummaryPref) pref).buildSummary();
                        break;
                    }
                }
            }
        } else {
            // A change to the master ringtone is copied to the rule ringtone item only. No rule
            // value changes.
            profileSwitchPref.uri = masterSwitchPref.uri;
        }

        // Reached on every path, so any checked change is written to the profile and saved.
        saveToProfile();
        viewModel.saveProfiles();
    }

    /**
     * Returns false, with a snackbar, when after this toggle both notifyPref and phonePref would
     * be off. Example: only notifyPref on, and the user toggles it.
     */
    public final boolean requestPermissionFor(PrefBase item) {
        boolean enabledCall = notifyPref.checked;
        boolean requestCaller = phonePref.checked;
        boolean requestSms = smsPref.checked;

        if (item == notifyPref)
            enabledCall = !enabledCall;
        else if (item == phonePref)
            requestCaller = !requestCaller;

        if (!enabledCall && !requestCaller) {
            String message = getString(R.string.keep_one_on);
            message += " (" + getString(R.string.summary_missed_calls) + " / " + getString(R.string.source_sms);

            showSnackbar(message.concat(")"));

            return false;
        }

        return true;
    }

    /**
     * Returns false, with a snackbar, when after the pending toggle none of the six signals would
     * be on. The flash, LED and watch switches count only when the device supports them, so a
     * hidden but checked switch cannot keep the rule valid. The message names only the options
     * that are available.
     */
    public final boolean ensureAnyEnabled(PrefBase item) {
        String message;
        boolean enabledIncoming = profileSwitchPref.checked;
        boolean enabledOutgoing = durationPref.checked;
        boolean enabledCall = modePref.checked;
        boolean enabledSms = primaryPref.checked;
        boolean enabledText = volumePref.checked;
        boolean enabledFlash = flashSwitchPref.checked;

        if (item == modePref)
            enabledCall = !enabledCall;
        else if (item == flashSwitchPref)
            enabledFlash = !enabledFlash;

        enabledSms = !MyApp.hasCameraFlash ? false : enabledSms;
        enabledText = !MyApp.deviceSupported ? false : enabledText;
        enabledFlash = !MyApp.isWearDevice() ? false : enabledFlash;

        if (!enabledIncoming && !enabledOutgoing && !enabledCall && !enabledSms && !enabledText && !enabledFlash) {
            message = getString(R.string.keep_one_on) + " (" + getString(R.string.sound) + " / " + getString(R.string.pref_vibration);

            if (MyApp.isWearDevice())
                message += " / " + getString(R.string.watch);

            message += " / " + getString(R.string.mode_screen_on);

            if (MyApp.hasCameraFlash)
                message += " / " + getString(R.string.flash_title);

            if (MyApp.deviceSupported)
                message += " / " + getString(R.string.summary_led);

            showSnackbar(message + ")");

            return false;
        }

        return true;
    }

    /**
     * Only acts on type-3 profiles. Items are enabled when profile.version is positive or the
     * premiumLevel value is above 0. The flag is written to every item in all three lists except
     * addPref and footerPref, which stay usable.
     */
    public final void updateEnabledStates() {
        NotificationSettings profile = this.profile;

        if (profile == null || profile.type != 3)
            return;

        Object groupCount = viewModel.repo.premiumLevel.getValue();
        boolean enabled = profile.version > 0 || (groupCount != null && ((Integer) groupCount).intValue() > 0);

        for (Object entry : mainPrefs) {
            PrefBase pref = (PrefBase) entry;

            if (pref != addPref && pref != footerPref)
                pref.enabled = enabled;
        }

        for (Object entry : secondaryPrefs) {
            PrefBase pref = (PrefBase) entry;

            if (pref != addPref && pref != footerPref)
                pref.enabled = enabled;
        }

        for (Object entry : visibleItems) {
            PrefBase pref = (PrefBase) entry;

            if (pref != addPref && pref != footerPref)
                pref.enabled = enabled;
        }
    }

    /**
     * Returns the first rule with frequency 0, or null when there is none. Callers null-check the
     * result before writing to it.
     */
    public final ReminderSettings2 findNormalEntry() {
        for (Object rule : profile.rules) {
            ReminderSettings2 entry = (ReminderSettings2) rule;

            if (entry.frequency == 0)
                return entry;
        }

        return null;
    }

    /**
     * Returns the first rule with frequency 1, or null. This is the rule that the master-side
     * signal switches read and write.
     */
    public final ReminderSettings2 findAlternateEntry() {
        for (Object rule : profile.rules) {
            ReminderSettings2 entry = (ReminderSettings2) rule;

            if (entry.frequency == 1)
                return entry;
        }

        return null;
    }

    /**
     * Returns the adapter index of the first position-1 item, or -1 if there is none. All
     * rule-index arithmetic subtracts this value, so it must be found in visibleItems before rule
     * items are counted from it.
     */
    public final int getFirstSectionStart() {
        for (int i = 0; i < visibleItems.size(); i++) {
            PrefBase item = visibleItems.get(i);

            if (item.position == 1)
                return i;
        }

        return -1;
    }

    /**
     * Returns false while settings, profile or permissions is missing. Otherwise it returns true,
     * and only builds the items when visibleItems is still empty, so later calls keep the existing
     * items and their state.
     */
    public final boolean buildPreferences() {
        if (settings == null || profile == null || permissions == null)
            return false;

        if (visibleItems.isEmpty()) {   // Only build items once
            app.reminder.ui.ItemList tempItems = new app.reminder.ui.ItemList();

            // Items shared by notification and app profiles
            if (profile.type == 1 || profile.type == 3) {
                // Items shared by types 1 and 3. namePref is only placed in the list on wide
                // layouts, but it is still created so its summary can be set.
                spacerPref = new ActionItem(0, 2, (byte) 0);
                addPref = new ActionItem(0, 1, (byte) 0);
                namePref = new ActionItem(R.string.profile_name, 0);
                grantPref1 = new ActionItem(getString(R.string.permission_needed, PermissionHelper.getRationale(this, 1)));
                grantPref2 = new ActionItem(getString(R.string.permission_needed, PermissionHelper.getRationale(this, 2)));
                grantPref3 = new ActionItem(getString(R.string.permission_needed, PermissionHelper.getRationale(this, 3)));

                // Icon for the "add" item that updateHeaderVisibility inserts at the top of type-3
                // lists.
                addPref.icon = R.drawable.ic_warning;

                if (getResources().getBoolean(R.bool.wide_layout)) {
                    tempItems.addSeparator();
                    tempItems.add(namePref);
                }
            }

            // Build layout for specific profiles
            switch (profile.type) {
                case 1: {
                    // Type 1 source switches. Their checked states are loaded from profile.calls,
                    // sms and mms further down.
                    tempItems.addHeader(R.string.header_sources);
                    notifyPref = new CheckPreference(R.string.source_missed_calls, 0, 0);
                    notifyPref.icon = R.drawable.ic_notification_source;
                    phonePref = new CheckPreference(R.string.source_sms, 0, 0);
                    phonePref.icon = R.drawable.ic_phone;
                    smsPref = new CheckPreference(R.string.source_mms, 0, 0);
                    smsPref.icon = R.drawable.ic_sms;

                    tempItems.add(notifyPref);
                    tempItems.add(phonePref);
                    break;
                }
                case 2: {
                    // Type 2 defines its own timeout and interval value arrays, turned into
                    // display names by SettingsHelper.
                    Resources res = getResources();

                    int[] timeout = {0, 1, 5, 10, 30, 60, -1};
                    String[] tValues = SettingsHelper.getDurationNames(res, timeout, false);

                    int[] interval = {5, 10, 30, 60, 300, -1};
                    String[] iValues = SettingsHelper.getDurationNames(res, interval, false);

                    grantPref4 = new ActionItem(getString(R.string.permission_needed, PermissionHelper.getRationale(this, 4)));
                    timeoutPref = new DurationPref(R.string.pref_delay, tValues, timeout);
                    intervalPref = new DurationPref(R.string.pref_duration, iValues, interval);

                    timeoutPref.isExtended = true;
                    // The footer item is created here for type 2 and in the non-type-2 branch
                    // below. It is appended only when profile.muted is set.
                    footerPref = new ActionItem(3, (byte) 0);

                    timeoutPref.dialogKey = "(" + getString(R.string.timeout_hint) + ")";
                    intervalPref.dialogKey = "(" + getString(R.string.duration_hint) + ")";

                    timeoutPref.icon = R.drawable.ic_timeout;
                    intervalPref.icon = R.drawable.ic_interval;

                    tempItems.addSeparator();
                    tempItems.add(timeoutPref);
                    tempItems.add(intervalPref);
                    break;
                }
                case 3: {
                    // Type 3 shows one app-list item. Its summary holds the chosen apps joined
                    // with commas.
                    tempItems.addHeader(R.string.header_sources);
                    textPref = new ActionItem(getString(R.string.apps_label) + " " + getString(R.string.apps_hint));
                    textPref.icon = R.drawable.ic_apps;
                    grantPref5 = new ActionItem(getString(R.string.permission_needed, PermissionHelper.getRationale(this, 5)));

                    tempItems.add(textPref);
                    break;
                }
                case 4: {
                    // Type 4 pairs each switch with a percent slider; the sliders run from 51 to
                    // 100 and from 1 to 50. A negative profile value means the switch is off (see
                    // the load and saveToProfile).
                    dimmingPref = new CheckPreference(R.string.battery_charged_title, R.string.battery_charged_summary, 1);
                    dimmingLevelPref = new SeekBarPref(0, 51, 100, 1, 1, 1, "%");
                    dimmingRestorePref = new CheckPreference(R.string.battery_low_title, R.string.battery_low_summary, 1);
                    dimmingRestoreLevelPref = new SeekBarPref(0, 1, 50, 1, 1, 1, "%");

                    dimmingPref.icon = R.drawable.ic_brightness;
                    dimmingLevelPref.icon = android.R.color.transparent;
                    dimmingRestorePref.icon = R.drawable.ic_brightness_restore;
                    dimmingRestoreLevelPref.icon = android.R.color.transparent;

                    tempItems.addHeader(R.string.header_sources);
                    tempItems.add(dimmingPref);
                    tempItems.add(dimmingLevelPref);
                    tempItems.add(dimmingRestorePref);
                    tempItems.add(dimmingRestoreLevelPref);
                    break;
                }
            }

            // Both lists start with copies of the same shared items, so a shared preference object
            // appears in each.
            mainPrefs = new app.reminder.ui.ItemList();
            secondaryPrefs = new app.reminder.ui.ItemList();
            mainPrefs.addAll(tempItems);
            secondaryPrefs.addAll(tempItems);

            // Main list
            if (profile.type == 2) {
                // For type 2, the main list holds only the flash length slider after the shared
                // items.
                lengthSliderPref = new SeekBarPref(R.string.flash_length, 50, 1500, 50, 1000, 2, getString(R.string.unit_ms));
                lengthSliderPref.icon = R.drawable.ic_info;
                mainPrefs.add(lengthSliderPref);
            } else {
                // Non-type-2 profiles get the rule-backed signal items and timing items. The
                // pattern names are indexed 0 to 6, with the custom pattern last.
                String[] patternNames = new String[7];
                Resources res = getResources();

                int[] timeout = res.getIntArray(R.array.timeout_values);
                String[] tValues = SettingsHelper.getDurationNames(res, timeout, false);
                int[] interval = res.getIntArray(R.array.interval_values);
                String[] iValues = SettingsHelper.getDurationNames(res, interval, false);
                int[] repeat = res.getIntArray(R.array.repeat_values);
                String[] rValues = SettingsHelper.getDurationNames(res, repeat, true);

                patternNames[0] = res.getString(R.string.pattern_short);
                patternNames[1] = res.getString(R.string.pattern_long);
                patternNames[2] = res.getString(R.string.pattern_short_n, 2);
                patternNames[3] = res.getString(R.string.pattern_long_n, 2);
                patternNames[4] = res.getString(R.string.pattern_short_n, 3);
                patternNames[5] = res.getString(R.string.pattern_long_n, 3);
                patternNames[6] = res.getString(R.string.pattern_custom);
                int[] patternValues = res.getIntArray(R.array.pattern_values);

                profileSwitchPref = new RingtonePref(true);
                durationPref = new VibrationPref(R.string.pref_vibration, 1, patternNames, patternValues, true);
                modePref = new CheckPreference(R.string.mode_screen_on, 0, 0);
                primaryPref = new VibrationPref(R.string.flash_title, 2, patternNames, patternValues, true);
                volumePref = new PulseItem(true);
                volumePref.data1 = "%s " + getString(R.string.unit_ms);

                profileSwitchPref.icon = R.drawable.ic_profile_switch;
                durationPref.icon = R.drawable.ic_duration;
                modePref.icon = R.drawable.ic_mode;
                primaryPref.icon = R.drawable.ic_info;
                volumePref.icon = R.drawable.ic_volume;

                timeoutPref = new DurationPref(R.string.pref_delay, tValues, timeout);
                intervalPref = new DurationPref(R.string.pref_duration, iValues, interval);
                maxRepeatPref = new DurationPref(R.string.pref_interval, rValues, repeat);
                footerPref = new ActionItem(3, (byte) 0);

                timeoutPref.isExtended = true;
                timeoutPref.dialogKey = "(" + getString(R.string.timeout_hint) + ")";
                intervalPref.dialogKey = "(" + getString(R.string.duration_hint) + ")";
                maxRepeatPref.dialogKey = "(" + getString(R.string.interval_hint) + ")";

                timeoutPref.icon = R.drawable.ic_timeout;
                intervalPref.icon = R.drawable.ic_interval;
                maxRepeatPref.icon = R.drawable.ic_repeat;

                mainPrefs.addHeader(R.string.header_reminder);
                mainPrefs.add(profileSwitchPref);
                mainPrefs.add(durationPref);

                flashSwitchPref = new CheckPreference(R.string.watch, R.string.pref_vibration, 0);
                flashSwitchPref.icon = R.drawable.ic_flash_switch;

                // The watch, flash and LED items are only added when the device supports them,
                // matching the checks in ensureAnyEnabled.
                if (MyApp.isWearDevice())
                    mainPrefs.add(flashSwitchPref);

                mainPrefs.add(modePref);

                if (MyApp.hasCameraFlash)
                    mainPrefs.add(primaryPref);

                if (MyApp.deviceSupported)
                    mainPrefs.add(volumePref);

                mainPrefs.addHeader(R.string.header_timing);
                mainPrefs.add(timeoutPref);
                mainPrefs.add(intervalPref);
                mainPrefs.add(maxRepeatPref);
            }

            // Extended list
            if (profile.type == 2) {
                startSliderPref = new SeekBarPref(R.string.pref_flash_on, 50, 1500, 50, 1000, 2, getString(R.string.unit_ms));
                endSliderPref = new SeekBarPref(R.string.pref_pause, 50, 1500, 50, 1000, 2, getString(R.string.unit_ms));
                vibratePref = new CheckPreference(R.string.mode_vibrate, 0, 0);
                ringPref = new CheckPreference(R.string.mode_ring, 0, 0);
                silentPref = new CheckPreference(R.string.mode_silent, 0, 0);

                startSliderPref.icon = R.drawable.ic_info;
                endSliderPref.icon = R.drawable.ic_end;
                vibratePref.icon = R.drawable.ic_vibrate;
                ringPref.icon = R.drawable.ic_duration;
                silentPref.icon = R.drawable.ic_silent;

                secondaryPrefs.add(startSliderPref);
                secondaryPrefs.add(endSliderPref);
                secondaryPrefs.addHeader(R.string.header_ringer_modes);
                secondaryPrefs.add(vibratePref);
                secondaryPrefs.add(ringPref);
                secondaryPrefs.add(silentPref);

                alarmPref = new CheckPreference(R.string.mode_alarm, 0, 0);
                alarmPref.icon = R.drawable.ic_alarm;
                secondaryPrefs.add(alarmPref);
            } else {
                String[] patternNames = new String[7];
                Resources res = getResources();

                patternNames[0] = res.getString(R.string.pattern_short);
                patternNames[1] = res.getString(R.string.pattern_long);
                patternNames[2] = res.getString(R.string.pattern_short_n, 2);
                patternNames[3] = res.getString(R.string.pattern_long_n, 2);
                patternNames[4] = res.getString(R.string.pattern_short_n, 3);
                patternNames[5] = res.getString(R.string.pattern_long_n, 3);
                patternNames[6] = res.getString(R.string.pattern_custom);
                int[] patternValues = res.getIntArray(R.array.pattern_values);

                // Default (master) signal items. onItemChecked mirrors these against the rule-side
                // items from the main list.
                masterSwitchPref = new RingtonePref(false);
                masterDurationPref = new VibrationPref(R.string.pref_master_vibration, 1, patternNames, patternValues, false);
                masterPrimaryPref = new VibrationPref(R.string.pref_master_flash, 2, patternNames, patternValues, false);
                masterVolumePref = new PulseItem(false);
                addAppPref = new ActionItem(0, (byte) 0);

                masterSwitchPref.icon = R.drawable.ic_profile_switch;
                masterVolumePref.icon = R.drawable.ic_volume;
                masterDurationPref.icon = R.drawable.ic_duration;
                masterPrimaryPref.icon = R.drawable.ic_info;
                addAppPref.icon = R.drawable.ic_add;
                addAppPref.title = getString(R.string.add_app);
                masterVolumePref.data1 = "%s " + getString(R.string.unit_ms);

                secondaryPrefs.addHeader(R.string.header_signals);
                secondaryPrefs.add(masterSwitchPref);
                secondaryPrefs.add(masterDurationPref);

                if (MyApp.hasCameraFlash)
                    secondaryPrefs.add(masterPrimaryPref);

                if (MyApp.deviceSupported)
                    secondaryPrefs.add(masterVolumePref);

                secondaryPrefs.addHeader(R.string.header_timing);

                // Hide rule features the device does not support
                boolean flash = MyApp.hasCameraFlash;
                boolean volume = MyApp.deviceSupported;
                boolean flashSwitch = MyApp.isWearDevice();
                // features refers to the static ROW_ICON_IDS array itself, not a copy, so these
                // zeros are written into that array for all ReminderSummaryPref use.
                int[] features = ReminderSummaryPref.ROW_ICON_IDS;

                if (!flash)
                    features[4] = 0;

                if (!volume)
                    features[5] = 0;

                if (!flashSwitch)
                    features[2] = 0;

                // Add reminder rules
                for (Object rule : profile.rules) {
                    ReminderSettings2 entry = (ReminderSettings2) rule;

                    switch (entry.frequency) {
                        case 0: {
                            int[] timeout = res.getIntArray(R.array.timeout_values);
                            String[] tValues = SettingsHelper.getDurationNames(res, timeout, false);

                            DurationPref normalEntry = new DurationPref(R.string.pref_delay, tValues, timeout);
                            normalEntry.position = 1;
                            normalEntry.selection = entry.duration;
                            normalEntry.dialogKey = "(" + getString(R.string.timeout_hint) + ")";
                            normalEntry.icon = R.drawable.ic_timeout;
                            normalEntry.isExtended = true;

                            secondaryPrefs.add(normalEntry);
                            break;
                        }
                        case 1: {
                            PrefBase rulePref = new ReminderSummaryPref(entry);
                            rulePref.position = 2;
                            rulePref.icon = R.drawable.ic_rule;

                            secondaryPrefs.add(rulePref);
                            break;
                        }
                    }
                }

                // The add item is followed only by the trailing separator, which insertItem relies
                // on when it appends at size() - 2.
                secondaryPrefs.add(addAppPref);
            }

            // Add footer if necessary
            if (profile.muted)
                mainPrefs.add(footerPref);

            mainPrefs.addSeparator();
            secondaryPrefs.addSeparator();

            // The muted flag picks the layout. This is the only place visibleItems is filled in
            // bulk.
            visibleItems.addAll(profile.muted ? secondaryPrefs : mainPrefs);

            // Update values
            if (namePref != null)
                namePref.summary = profile.name;

            // Load values from notification type
            switch (profile.type) {
                case 1:
                    notifyPref.checked = profile.calls;
                    phonePref.checked = profile.sms;
                    smsPref.checked = profile.mms;
                    break;
                case 2: {
                    // Both detailed sliders start from slot 1 of the flash pattern, and the pause
                    // slider starts from slot 2. A missing frequency-0 rule shows a timeout
                    // selection of -1.
                    int length = (int) profile.flashPattern[1];

                    lengthSliderPref.currentValue = length;
                    startSliderPref.currentValue = length;
                    endSliderPref.currentValue = (int) profile.flashPattern[2];

                    ReminderSettings2 normalEntry = findNormalEntry();
                    ReminderSettings2 altEntry = findAlternateEntry();
                    timeoutPref.selection = normalEntry != null ? normalEntry.duration : -1;

                    if (altEntry != null) {
                        intervalPref.selection = altEntry.duration;
                        vibratePref.checked = (altEntry.flashMask & 1) != 0;
                        ringPref.checked = (altEntry.flashMask & 2) != 0;
                        silentPref.checked = (altEntry.flashMask & 4) != 0;
                        alarmPref.checked = (altEntry.flashMask & 8) != 0;
                    }
                    break;
                }
                case 3:
                    textPref.summary = profile.apps == null ? null : TextUtils.join(", ", profile.apps);
                    break;
                case 4: {
                    // Sign encodes the switch. Example: batteryFull 60 turns the switch on with
                    // the slider at 60, while -60 turns it off, disables the slider and leaves it
                    // at 60. A zero also counts as off.
                    int dimLevel = profile.batteryFull;

                    if (dimLevel > 0) {
                        dimmingPref.checked = true;
                        dimmingLevelPref.currentValue = dimLevel;
                    } else {
                        dimmingPref.checked = false;
                        dimmingLevelPref.enabled = false;
                        dimmingLevelPref.currentValue = -dimLevel;
                    }

                    int restoreLevel = profile.batteryLow;

                    if (restoreLevel > 0) {
                        dimmingRestorePref.checked = true;
                        dimmingRestoreLevelPref.currentValue = restoreLevel;
                    } else {
                        dimmingRestorePref.checked = false;
                        dimmingRestoreLevelPref.enabled = false;
                        dimmingRestoreLevelPref.currentValue = -restoreLevel;
                    }
                    break;
                }
            }

            // Every type except 2 loads the master items from the profile, then the rule-side
            // items through loadFromProfile.
            if (profile.type != 2) {
                masterSwitchPref.uri = profile.ringtoneUri;
                masterDurationPref.selection = profile.vibrationType;
                masterDurationPref.pattern = profile.vibratePattern;
                masterPrimaryPref.selection = profile.flashMode;
                masterPrimaryPref.pattern = profile.flashPattern;
                masterVolumePref.minValue = profile.color;
                masterVolumePref.maxValue = profile.ledFrequency;

                loadFromProfile();
            }

            // Header visibility runs first because it may insert two items at the top, shifting
            // the indexes that the warning updates then look up.
            updateHeaderVisibility();
            refreshItemVisibility();

            // Ask for the flash method
            if (profile.type == 2 && settings.flashChooseMethod && getParentFragmentManager().findFragmentByTag("ChooseFlashMethod") == null)
                showDialog(FlashSettingsDialog.newInstance(0), "ChooseFlashMethod");
        }

        return true;
    }

    public final void saveToProfile() {
        // Writes back only the type-specific values and the master items that exist. For type 2
        // the master fields are null, so those profile fields are left as they are.
        switch (profile.type) {
            case 1:
                profile.calls = notifyPref.checked;
                profile.sms = phonePref.checked;
                profile.mms = smsPref.checked;
                break;
            case 4:
                // The inverse of the load: the slider value is stored negated when the switch is
                // off. Example: off with the slider at 40 stores -40.
                profile.batteryFull = dimmingLevelPref.currentValue * (dimmingPref.checked ? 1 : -1);
                profile.batteryLow = dimmingRestoreLevelPref.currentValue * (dimmingRestorePref.checked ? 1 : -1);
                break;
            default:
                // Nothing
        }

        if (masterSwitchPref != null) profile.ringtoneUri = masterSwitchPref.uri;

        if (masterDurationPref != null) profile.vibrationType = masterDurationPref.selection;

        if (masterPrimaryPref != null) profile.flashMode = masterPrimaryPref.selection;

        if (masterVolumePref != null) profile.color = masterVolumePref.minValue;
        if (masterVolumePref != null) profile.ledFrequency = masterVolumePref.maxValue;
    }

    /**
     * With a non-negative position, the rule goes to the matching rules index and the item to that
     * adapter position. With -1, the rule is appended and the item goes before the last two
     * visible items. Only visibleItems receives the new item, not mainPrefs or secondaryPrefs. The
     * list then scrolls to it and the profiles are saved.
     */
    public final void insertItem(ReminderSettings2 entry, int itemPosition) {
        PrefBase pref;
        int insPos;

        if (itemPosition >= 0) {
            int entryIndex = itemPosition - getFirstSectionStart();
            insPos = itemPosition;

            profile.rules.add(entryIndex, entry);
        } else {
            profile.rules.add(entry);
            insPos = visibleItems.size() - 2;
        }

        pref = new ReminderSummaryPref(entry);
        pref.position = 2;
        pref.icon = R.drawable.ic_rule;

        visibleItems.add(insPos, pref);

        if (adapter != null)
            adapter.notifyItemRangeInserted(insPos, 1);

        if (recyclerView != null)
            recyclerView.smoothScrollToPosition(insPos);

        viewModel.saveProfiles();
    }

    public final void moveItem(int itemPosition, int position) {
        // Both positions are turned into rule indexes with the same offset. Example: with the
        // first section at 10, moving 12 to 11 swaps rules 2 and 1.
        int sourceIndex = itemPosition - getFirstSectionStart();
        int targetIndex = position - getFirstSectionStart();

        // Swap positions
        Collections.swap(profile.rules, sourceIndex, targetIndex);
        Collections.swap(visibleItems, itemPosition, position);

        if (adapter != null)
            adapter.notifyItemMoved(itemPosition, position);

        viewModel.saveProfiles();

        // Update view
        int defaultIndex = profile.rules.indexOf(findAlternateEntry());

        // If either swapped rule is the first frequency-1 entry, the master-side items are
        // reloaded, because that entry may have moved or been replaced.
        if (defaultIndex == targetIndex || defaultIndex == sourceIndex)
            loadFromProfile();
    }

    public final void openNotificationEditor(View view, int itemPosition) {
        // The editor gets this fragment's profile id under "1" and the rule index under "2".
        // Result code 6 returns both, and onActivityResult uses them to rebuild the summary.
        int profileId = requireArguments().getInt("1");
        int entryIndex = itemPosition - getFirstSectionStart();

        Intent intent = new Intent(requireActivity(), Activity_Notification.class);

        intent.putExtra("1", profileId);
        intent.putExtra("2", entryIndex);

        // The activity scales up from the tapped view's bounds.
        startActivityForResult(intent, 6, ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
    }

    public final void showItemMenu(int position) {
        // Offers 6 (copy) always; 1 (up) when the rule index is above 1; 2 (down) unless the rule
        // is last; 5 (remove) when there are more than 2 rules. Example: 3 rules with the item at
        // index 1 gives [6, 2, 5].
        int itemPosition = position - getFirstSectionStart();
        ArrayList<Integer> menuList = new ArrayList<>(4);

        menuList.add(6);

        if (itemPosition > 1) menuList.add(1);

        if (itemPosition < profile.rules.size() - 1)
            menuList.add(2);

        if (profile.rules.size() > 2) menuList.add(5);

        // Request code 4 sends the chosen action back to onActivityResult, together with this
        // adapter position under key "1".
        showDialog(IconChoiceDialog.newInstance(4, position, getString(R.string.rule_title), menuList), "dialog");
    }

    /**
     * The dialog codes 1 and 2 match the branches in onActivityResult that clear
     * settings.flashWarning and settings.ledWarning, so each warning is only shown until it is
     * acknowledged.
     */
    public final void showWarnings(boolean flash, boolean recording) {
        // The dialogs use tags "4" and "5". The LED message is built as an HTML bullet list of two
        // hints.
        if (flash && settings.flashWarning)
            showDialog(MessageDialog.newInstance(getString(R.string.flash_battery_warning), 1), "4");

        if (recording && settings.ledWarning) {
            String message = "<ul>" + "<li>" + getString(R.string.led_hint_screen_off) + "</li>";

            message += "<br>" + "<li>" + getString(R.string.led_hint_not_every_phone) + "</li>";
            message += "</ul>";

            showDialog(MessageDialog.newInstance(message, 2), "5");
        }
    }

    public final void openAppList() {
        // Passes the current apps under "2", the profile name under "1" and a true flag under "3".
        // Result code 3 returns the new list under "2".
        Intent intent = new Intent(requireActivity(), Activity_AppList.class);

        intent.putExtra("2", profile.apps);
        intent.putExtra("1", profile.name);
        intent.putExtra("3", true);

        startActivityForResult(intent, 3, null);
    }

    public final void refreshItemVisibility() {
        // The type-2 warning sits under the first visible item and is hidden once the phone
        // permission is granted. Each source warning is hidden when access is granted or its
        // source is unchecked. Example: notifyPref checked without access shows grantPref1.
        if (grantPref4 != null)
            updateItemVisibility(visibleItems.get(0), grantPref4, permissions.phoneGranted);

        if (notifyPref != null)
            updateItemVisibility(notifyPref, grantPref1, permissions.notificationAccessGranted || !notifyPref.checked);

        if (phonePref != null)
            updateItemVisibility(phonePref, grantPref2, permissions.notificationAccessGranted || !phonePref.checked);

        if (smsPref != null)
            updateItemVisibility(smsPref, grantPref3, permissions.notificationAccessGranted || !smsPref.checked);

        if (textPref != null)
            updateItemVisibility(textPref, grantPref5, permissions.notificationAccessGranted);
    }

    /**
     * Copies profile defaults onto the rule-side items, then the first frequency-0 and frequency-1
     * rules onto the timing and signal items. Without a frequency-1 rule, the switch and interval
     * states keep their previous values.
     */
    public final void loadFromProfile() {
        profileSwitchPref.uri = profile.ringtoneUri;

        durationPref.selection = profile.vibrationType;
        durationPref.pattern = profile.vibratePattern;

        primaryPref.selection = profile.flashMode;
        primaryPref.pattern = profile.flashPattern;

        volumePref.minValue = profile.color;
        volumePref.maxValue = profile.ledFrequency;

        ReminderSettings2 normalEntry = findNormalEntry();
        ReminderSettings2 altEntry = findAlternateEntry();

        timeoutPref.selection = normalEntry != null ? normalEntry.duration : -1;

        if (altEntry != null) {
            profileSwitchPref.checked = altEntry.ringMode != 0;
            profileSwitchPref.streamType = PatternCodec.toPermissionIndex(settings.stream);

            AudioManager audioService = (AudioManager) this.requireContext().getSystemService(Context.AUDIO_SERVICE);

            // Falls back to a maximum of 10 when no AudioManager is available.
            profileSwitchPref.maxVolume = audioService != null ? audioService.getStreamMaxVolume(profileSwitchPref.streamType) : 10;
            profileSwitchPref.mode = altEntry.volume;

            // Default to 40% of the maximum volume
            if (profileSwitchPref.mode == 0)
                profileSwitchPref.mode = (int) Math.ceil((float) profileSwitchPref.maxVolume * 0.4);

            if (profileSwitchPref.mode > profileSwitchPref.maxVolume)
                profileSwitchPref.mode = profileSwitchPref.maxVolume;

            durationPref.checked = altEntry.vibrationMode != 0;
            modePref.checked = altEntry.screenOn;

            primaryPref.checked = altEntry.flashMask != 0;
            volumePref.checked = altEntry.ledMode != 0;

            flashSwitchPref.checked = altEntry.watchVibrationMask != 0;

            intervalPref.selection = altEntry.duration;
            maxRepeatPref.selection = altEntry.interval;
        }
    }

    /**
     * Only type-3 profiles use the top spacer and add items. A premiumLevel value above 0 removes
     * them from positions 0 and 1 of all three lists; otherwise they are inserted there. The
     * presence check on addPref keeps repeated calls from duplicating or over-removing, and
     * enabled states are recomputed after each change.
     */
    public final void updateHeaderVisibility() {
        if (profile.type != 3)
            return;

        int numberOfGroups = viewModel.repo.premiumLevel.getValue().intValue();

        if (numberOfGroups > 0) {
            if (visibleItems.contains(addPref)) {
                visibleItems.remove(spacerPref);
                visibleItems.remove(addPref);

                mainPrefs.remove(spacerPref);
                mainPrefs.remove(addPref);

                secondaryPrefs.remove(spacerPref);
                secondaryPrefs.remove(addPref);

                adapter.notifyItemRangeRemoved(0, 2);

                updateEnabledStates();
            }
        } else {
            if (!visibleItems.contains(addPref)) {
                visibleItems.add(0, spacerPref);
                visibleItems.add(1, addPref);

                mainPrefs.add(0, spacerPref);
                mainPrefs.add(1, addPref);

                secondaryPrefs.add(0, spacerPref);
                secondaryPrefs.add(1, addPref);

                // With a positive profile.version, the add item's summary switches to the add-rule
                // text.
                if (profile.version > 0)
                    addPref.summary = getString(R.string.add_rule);

                adapter.notifyItemRangeInserted(0, 2);

                updateEnabledStates();
            }
        }
    }
}
