package app.reminder;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zenvalia.ProfReminder.Activity_AppList;
import com.zenvalia.ProfReminder.Activity_Notification;
import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Collections;

public class ProfileSettingsFragment extends BaseItemFragment {
    // Reminder details (type 2 and shared rule settings)
    public items.PatternItem primaryPref;
    public items.PulseItem volumePref;
    public items.SwitchItem flashSwitchPref;
    public items.TimeItem timeoutPref;
    public items.TimeItem intervalPref;
    public items.TimeItem maxRepeatPref;
    public items.TextItem footerPref;
    public items.SliderItem lengthSliderPref;
    public items.SliderItem startSliderPref;
    public items.SliderItem endSliderPref;
    public items.SwitchItem vibratePref;
    public items.SwitchItem ringPref;
    public items.SwitchItem silentPref;
    public items.SwitchItem alarmPref;

    // Dimming (type 4)
    public items.SwitchItem dimmingPref;
    public items.SliderItem dimmingLevelPref;
    public items.SwitchItem dimmingRestorePref;
    public items.SliderItem dimmingRestoreLevelPref;

    public MainViewModel viewModel;
    public AppSettings settings;
    public NotificationSettings profile;
    public PermissionHelper permissions;
    public boolean flagPending;

    // Sections
    public items.TextItem spacerPref;
    public items.TextItem addPref;
    public items.TextItem namePref;

    // Sources (types 1 and 3)
    public items.SwitchItem notifyPref;
    public items.TextItem grantPref1;
    public items.SwitchItem phonePref;
    public items.TextItem grantPref2;
    public items.SwitchItem smsPref;
    public items.TextItem grantPref3;
    public items.AppsItem textPref;
    public items.TextItem grantPref5;
    public items.TextItem grantPref4;

    // Default settings, mirrored by the rule settings below
    public items.SoundItem masterSwitchPref;
    public items.PatternItem masterDurationPref;
    public items.PatternItem masterPrimaryPref;
    public items.PulseItem masterVolumePref;
    public items.TextItem addAppPref;
    public items.SoundItem profileSwitchPref;
    public items.PatternItem durationPref;
    public items.SwitchItem modePref;

    public app.reminder.ui.ItemList mainPrefs = null;
    public app.reminder.ui.ItemList secondaryPrefs = null;

    @Override
    public final void A(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                settings.notify = false;
                viewModel.saveSetting(23);
                return;
            case 2:
                settings.recordingWarning = false;
                viewModel.saveSetting(24);
                return;
            case 3: // App selector
                // -1 is Activity.RESULT_OK; cancelled or failed results leave the profile
                // untouched.
                if (resultCode == -1) {
                    // Update app list
                    profile.tags = data.getStringArrayExtra("2");
                    textPref.setText(profile.tags);

                    notifyItemChanged(textPref);

                    viewModel.saveProfiles();
                }
                break;
            case 4: // Rule menu
                if (resultCode == -1) {
                    int itemPosition = data.getIntExtra("1", -1);
                    int selectedId = data.getIntExtra("2", -1);

                    if (itemPosition < 0)
                        break;

                    switch (selectedId) {
                        case 1: // Move up
                            moveItem(itemPosition, itemPosition - 1);
                            break;
                        case 2: // Move down
                            moveItem(itemPosition, itemPosition + 1);
                            break;
                        case 5: // Remove
                            // Request code 5 brings the confirmation back to A with the same
                            // position under key "1".
                            ConfirmRemoveDialog.newInstance(5, itemPosition, v(2131951771), v(2131951673), 0, 2131230970, 2131951672, 2131951928)
                                    .e0(p(), "0");
                            break;
                        case 6: // Copy
                            // The copy is made from the rule under this row and placed directly
                            // after it.
                            int entryIndex2 = itemPosition - getFirstSectionStart();
                            insertItem(new ReminderSettings2((ReminderSettings2) profile.rules.get(entryIndex2)), itemPosition + 1);
                            break;
                    }
                }
                break;
            case 5: // Remove confirmed
                if (resultCode == -1) {
                    int itemPosition = data.getIntExtra("1", -1);

                    if (itemPosition < 0)
                        break;

                    // Remove setting
                    int entryIndex = itemPosition - getFirstSectionStart();
                    profile.rules.remove(entryIndex);

                    visibleItems.remove(itemPosition);

                    if (adapter != null)
                        adapter.a.f(itemPosition, 1);

                    viewModel.saveProfiles();

                    // After the removal a different rule may have moved into the removed slot. If
                    // that rule is now the first kind-1 rule, the defaults must be reloaded from
                    // it.
                    int defaultIndex = profile.rules.indexOf(findAlternateEntry());

                    if (defaultIndex == entryIndex)
                        loadFromProfile();
                }
                break;
            case 6: // Rule edited
                if (resultCode == -1) {
                    int groupId = data.getIntExtra("1", 0);
                    int itemPosition = data.getIntExtra("2", -1);

                    // Results for another profile's group are ignored; the group id must match the
                    // one in this fragment's arguments. Key "2" holds the rule index, not the
                    // adapter position, so the section start is added back.
                    if (groupId > 0 && itemPosition >= 0 && groupId == i.getInt("1")) {
                        int position = getFirstSectionStart() + itemPosition;

                        ((items.RuleItem) visibleItems.get(position)).refresh();

                        if (adapter != null)
                            adapter.a.d(position, 1, null);

                        int defaultIndex = profile.rules.indexOf(findAlternateEntry());

                        // An edit to the rule that feeds the defaults section is copied back into
                        // those rows.
                        if (defaultIndex == itemPosition)
                            loadFromProfile();
                    }
                }
                break;
            case 7: // Accessibility permission
                ((ViewModelState) viewModel.repo.permissions).refresh();
                PermissionHelper current = (PermissionHelper) ((ViewModelState) viewModel.repo.permissions).d();

                if (current != null && current.accessibility)
                    openAppList();
                break;
            case 8: // Profile name
                if (resultCode == -1) {
                    String groupId = data.getStringExtra("1").trim();

                    // A blank or whitespace-only name is stored as "???" so the profile never gets
                    // an empty name.
                    if (groupId.isEmpty())
                        groupId = "???";

                    profile.groupId = groupId;
                    namePref.summary = groupId;

                    notifyItemChanged(namePref);

                    viewModel.saveProfiles();
                }
                break;
            default:
                super.A(requestCode, resultCode, data);
        }
    }

    /**
     * Inserts or removes a warning row directly below its header. The visibleItems index is reused
     * for mainPrefs and secondaryPrefs, so all three lists must share the same leading rows.
     * buildPreferences ensures this by copying the same tempItems into both lists. Nothing happens
     * when the header is not visible, when hiding an absent row, or when showing a row already
     * present.
     */
    public final void updateItemVisibility(items.Item header, items.TextItem warning, boolean hide) {
        int headerIndex = visibleItems.indexOf(header);

        if (headerIndex >= 0) {
            int index = visibleItems.indexOf(warning);

            if (hide) {
                if (index >= 0) {
                    visibleItems.remove(index);
                    mainPrefs.remove(index);
                    secondaryPrefs.remove(index);

                    adapter.a.f(index, 1);
                }
            } else {
                if (index < 0) {
                    int startIndex = headerIndex + 1;

                    visibleItems.add(startIndex, warning);
                    mainPrefs.add(startIndex, warning);
                    secondaryPrefs.add(startIndex, warning);

                    adapter.a.e(startIndex, 1);
                }
            }
        }
    }

    @Override
    public final void C(Bundle savedInstanceState) {
        super.C(savedInstanceState);

        // Obtain the view model under the default provider key
        androidx.lifecycle.f0_2 store = f();
        androidx.lifecycle.d0_2 factory = i();
        k0.a_2 extras = k0.a_2.b;
        B6.e_2 provider = new B6.e_2(store, factory, extras);
        V5.e_2 modelClass = V5.o_2.a(MainViewModel.class);
        String className = modelClass.b();

        if (className == null)
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");

        viewModel = (MainViewModel) provider.n(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));

        ((ViewModelState) viewModel.repo.settings).e(this, new StateObserver(this, 0));
        ((ViewModelState) viewModel.repo.profile).e(this, new StateObserver(this, 1));
        ((ViewModelState) viewModel.repo.groupCount).e(this, new StateObserver(this, 2));
        ((ViewModelState) viewModel.repo.permissions).e(this, new StateObserver(this, 3));
    }

    @Override
    public final void J(int requestCode, String[] permissions, int[] grantResults) {
        // Permission state is refreshed only when the helper reports that it handled this request.
        if (PermissionHelper.handleResult(this, requestCode, permissions, grantResults)) {
            ((ViewModelState) viewModel.repo.permissions).refresh();
        }
    }

    @Override
    public final void onBindItem(int position, items.Item item) {
        // Binding the footer removes it from the visible rows and clears profile.muted, so it
        // appears once per muted state.
        if (item == footerPref) {
            visibleItems.remove(position);

            if (adapter != null)
                adapter.a.f(position, 1);

            profile.muted = false;
            saveToProfile();
            viewModel.saveProfiles();
            return;
        }

        if (item.rowType == 2)
            showItemMenu(position);
    }

    @Override
    public final boolean onItemLongClick(items.Item item, int position, View itemView) {
        if (item == addPref) {
            h0.z_2 fm = p();

            if (fm.C("2") == null) {
                ConfirmDialogFragment2.newInstance(0, 0).e0(fm, "2");
                return true;
            }
        } else if (item == namePref) {
            String name = profile.groupId;
            EditTextDialog2 dialog = new EditTextDialog2();
            Bundle bundle = new Bundle();
            bundle.putInt("0", 8);
            bundle.putInt("1", 0);
            bundle.putInt("2", 0);
            bundle.putInt("3", 2131951798);
            bundle.putInt("4", 0);
            bundle.putString("5", name);
            dialog.W(bundle);
            dialog.e0(p(), "1");
            return true;
        } else if (item == notifyPref) {
            if (!permissions.notification && !item.checked)
                PermissionHelper.request(this, 1, 0);

            return requestPermissionFor(item);
        } else if (item == phonePref) {
            if (!permissions.phone && !item.checked)
                PermissionHelper.request(this, 2, 0);

            return requestPermissionFor(item);
        } else if (item == smsPref) {
            if (!permissions.sms && !item.checked)
                PermissionHelper.request(this, 3, 0);

            return requestPermissionFor(item);
        } else if (item == textPref) {
            // Without accessibility access the app list cannot be used. The request uses code 7 so
            // A can open the list once access is granted.
            if (permissions.accessibility)
                openAppList();
            else
                PermissionHelper.request(this, 5, 7);
        } else if (item == grantPref1 || item == grantPref2 || item == grantPref3 || item == grantPref5 || item == grantPref4) {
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

            PermissionHelper.request(this, requestCode, 0);
        } else if (item == addAppPref) {
            // The new rule is appended first, so the editor is opened for the position the row now
            // occupies.
            insertItem(new ReminderSettings2(), -1);
            openNotificationEditor(itemView, position);
        } else if (item == modePref) {
            return ensureAnyEnabled(item);
        } else if (item == flashSwitchPref) {
            return ensureAnyEnabled(item);
        } else if (item.rowType == 2) {
            openNotificationEditor(itemView, position);
        } else if (item == vibratePref || item == ringPref || item == silentPref || item == alarmPref) {
            // Works out the state the tapped switch would have after toggling. The alarm switch is
            // left out of the check, so at least one of vibrate, ring or silent must stay on.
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
                String message = v(2131951868);
                message += " (" + v(2131951784) + " / " + v(2131951786) + " / " + v(2131951785) + ")";

                showSnackbar(message);

                return false;
            }
        } else if (item == footerPref) {
            // Expand the app bar
            AppBarLayout appBar = l().findViewById(R.id.appbar);

            if (appBar != null)
                appBar.d(true, true, true);

            Toolbar toolbar = l().findViewById(R.id.toolbar);

            if (toolbar != null) {
                toolbar.v();
                return true;
            }
        }

        return true;
    }

    @Override
    public final boolean onItemClick(int position, items.Item item) {
        // Rule rows open their action menu, and false is returned for them.
        if (item.rowType == 2) {
            showItemMenu(position);

            return false;
        }

        return true;
    }

    @Override
    public final boolean onItemPreview(items.Item item) {
        boolean update = false;
        boolean refreshRule = false;

        if (item == profileSwitchPref) {
            if (!ensureAnyEnabled(item))
                return false;

            ReminderSettings2 altEntry = findAlternateEntry();

            if (altEntry != null)
                altEntry.soundOn = profileSwitchPref.checked ? 1 : 0;

            update = true;
            refreshRule = true;
        } else if (item == durationPref) {
            if (!ensureAnyEnabled(item))
                return false;

            ReminderSettings2 altEntry = findAlternateEntry();

            if (altEntry != null)
                altEntry.duration = durationPref.checked ? 3 : 0;

            update = true;
            refreshRule = true;
        } else if (item == primaryPref) {
            if (!ensureAnyEnabled(item))
                return false;

            boolean primaryChecked = primaryPref.checked;

            ReminderSettings2 altEntry = findAlternateEntry();

            if (altEntry != null)
                altEntry.flashModes = primaryChecked ? 7 : 0;

            if (primaryChecked) {
                // The flash-method dialog is shown only if one with that tag is not already open;
                // otherwise the flash warning is shown directly.
                if (settings.askFlashMethod) {
                    if (p().C("ChooseFlashMethod") == null)
                        FlashSettingsDialog.newInstance(0).e0(p(), "ChooseFlashMethod");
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

                // The rule row is refreshed only when the stored volume mode actually changes.
                if (altEntry.volumeMode != volumeMode) {
                    altEntry.volumeMode = volumeMode;
                    refreshRule = true;
                }
            }

            if (volumeChecked)
                showWarnings(false, true);

            update = true;
        }

        // Refresh the first rule item
        if (refreshRule) {
            for (Object entry : secondaryPrefs) {
                items.Item pref = (items.Item) entry;

                if (pref.rowType == 2) {
                    ((items.RuleItem) pref).refresh();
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
    public final void onItemChecked(items.Item item) {
        if (item == notifyPref || item == phonePref || item == smsPref)
            refreshItemVisibility();

        if (item != masterSwitchPref) {
            boolean refreshRule = true;

            if (item == profileSwitchPref) {
                // Master and rule rows mirror each other. Changing one copies its value into the
                // other so both lists show the same setting whichever view is active.
                masterSwitchPref.sound = profileSwitchPref.sound;

                ReminderSettings2 altEntry = findAlternateEntry();

                if (altEntry != null)
                    altEntry.volume = profileSwitchPref.value;
            } else if (item == masterDurationPref) {
                durationPref.value = masterDurationPref.value;

                // Index 6 is the last of the seven pattern names. Only then is the custom array
                // shared between both rows and the profile. The same rule applies to each
                // master/rule pair below.
                if (masterDurationPref.value == 6)
                    durationPref.custom = profile.pattern = masterDurationPref.custom;

                refreshRule = false;
            } else if (item == durationPref) {
                masterDurationPref.value = durationPref.value;

                if (durationPref.value == 6)
                    masterDurationPref.custom = profile.pattern = durationPref.custom;

                refreshRule = false;
            } else if (item == modePref) {
                ReminderSettings2 altEntry = findAlternateEntry();

                if (altEntry != null)
                    altEntry.mode = modePref.checked;
            } else if (item == masterPrimaryPref) {
                primaryPref.value = masterPrimaryPref.value;

                if (masterPrimaryPref.value == 6)
                    primaryPref.custom = profile.timings = masterPrimaryPref.custom;

                refreshRule = false;
            } else if (item == primaryPref) {
                masterPrimaryPref.value = primaryPref.value;

                if (primaryPref.value == 6)
                    masterPrimaryPref.custom = profile.timings = primaryPref.custom;

                refreshRule = false;
            } else if (item == masterVolumePref) {
                volumePref.count = masterVolumePref.count;
                volumePref.value = masterVolumePref.value;

                refreshRule = false;
            } else if (item == volumePref) {
                masterVolumePref.count = volumePref.count;
                masterVolumePref.value = volumePref.value;

                refreshRule = false;
            } else if (item == flashSwitchPref) {
                ReminderSettings2 altEntry = findAlternateEntry();

                if (altEntry != null)
                    altEntry.flashSwitch = flashSwitchPref.checked ? 3 : 0;
            } else if (item == timeoutPref) {
                ReminderSettings2 normalEntry = findNormalEntry();

                if (normalEntry != null)
                    normalEntry.delay = timeoutPref.value;

                // The timeout is also shown as the first rowType-1 row in the extended list. It is
                // updated too so both views agree.
                for (Object entry : secondaryPrefs) {
                    items.Item pref = (items.Item) entry;

                    if (pref.rowType == 1) {
                        ((items.ValueItem) pref).value = timeoutPref.value;
                        break;
                    }
                }

                refreshRule = false;
            } else if (item.rowType == 1) { // Update master acknowledgement
                ReminderSettings2 normalEntry = findNormalEntry();

                if (normalEntry != null)
                    timeoutPref.value = normalEntry.delay = ((items.ValueItem) item).value;

                refreshRule = false;
            } else if (item == intervalPref) {
                // An interval not greater than the repeat limit only triggers a snackbar. The
                // value is still stored.
                if (intervalPref != null && maxRepeatPref != null) {
                    if (intervalPref.value <= maxRepeatPref.value)
                        showSnackbar(v(2131951867));
                }

                ReminderSettings2 altEntry = findAlternateEntry();

                if (altEntry != null)
                    altEntry.delay = intervalPref.value;
            } else if (item == maxRepeatPref) {
                if (intervalPref != null && maxRepeatPref != null) {
                    if (intervalPref.value <= maxRepeatPref.value)
                        showSnackbar(v(2131951867));
                }

                ReminderSettings2 altEntry = findAlternateEntry();

                if (altEntry != null)
                    altEntry.maxRepeat = maxRepeatPref.value;
            } else {
                refreshRule = false;

                if (item == lengthSliderPref) {
                    // The length slider drives timings 1, 2 and 3. The start slider drives 1 and 3
                    // and keeps the length slider equal. The end slider drives only 2.
                    startSliderPref.progress = endSliderPref.progress = lengthSliderPref.progress;
                    profile.timings[1] = profile.timings[2] = profile.timings[3] = lengthSliderPref.progress;
                } else if (item == startSliderPref) {
                    lengthSliderPref.progress = startSliderPref.progress;
                    profile.timings[3] = profile.timings[1] = lengthSliderPref.progress;
                } else if (item == endSliderPref) {
                    profile.timings[2] = endSliderPref.progress;
                } else if (item == vibratePref || item == ringPref || item == silentPref || item == alarmPref) {
                    // Bit layout of flashModes for type 2: vibrate 1, ring 2, silent 4, alarm 8.
                    // For example, vibrate plus silent gives 5. buildPreferences decodes the same
                    // bits.
                    int modeMask = vibratePref.checked ? 1 : 0;

                    if (ringPref.checked)
                        modeMask |= 2;

                    if (silentPref.checked)
                        modeMask |= 4;

                    if (alarmPref.checked)
                        modeMask |= 8;

                    ReminderSettings2 altEntry = findAlternateEntry();

                    if (altEntry != null)
                        altEntry.flashModes = modeMask;
                }
            }

            // Refresh the first rule item
            if (refreshRule) {
                for (Object entry : secondaryPrefs) {
                    items.Item pref = (items.Item) entry;

                    if (pref.rowType == 2) {
                        ((items.RuleItem) pref).refresh();
                        break;
                    }
                }
            }
        } else {
            profileSwitchPref.sound = masterSwitchPref.sound;
        }

        saveToProfile();
        viewModel.saveProfiles();
    }

    /**
     * Applies the pending toggle to notify or phone. Returns false when both would end up off, so
     * one of the two sources must stay enabled.
     */
    public final boolean requestPermissionFor(items.Item item) {
        boolean enabledCall = notifyPref.checked;
        boolean requestCaller = phonePref.checked;
        boolean requestSms = smsPref.checked;

        if (item == notifyPref)
            enabledCall = !enabledCall;
        else if (item == phonePref)
            requestCaller = !requestCaller;

        if (!enabledCall && !requestCaller) {
            String message = v(2131951868);
            message += " (" + v(2131951651) + " / " + v(2131951819);

            showSnackbar(message.concat(")"));

            return false;
        }

        return true;
    }

    /**
     * Only modePref and flashSwitchPref are inverted here as pending toggles; the other switches
     * are read as they stand. Features the device does not support count as off. Returns false,
     * after a snackbar listing the available options, when nothing would remain enabled.
     */
    public final boolean ensureAnyEnabled(items.Item item) {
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

        enabledSms = !MyApp.flashSupported ? false : enabledSms;
        enabledText = !MyApp.volumeSupported ? false : enabledText;
        enabledFlash = !MyApp.flashSwitchSupported() ? false : enabledFlash;

        if (!enabledIncoming && !enabledOutgoing && !enabledCall && !enabledSms && !enabledText && !enabledFlash) {
            message = v(2131951868) + " (" + v(2131951831) + " / " + v(2131951860);

            if (MyApp.flashSwitchSupported())
                message += " / " + v(2131951869);

            message += " / " + v(2131951821);

            if (MyApp.flashSupported)
                message += " / " + v(2131951707);

            if (MyApp.volumeSupported)
                message += " / " + v(2131951727);

            showSnackbar(message + ")");

            return false;
        }

        return true;
    }

    /**
     * Rows of a type 3 profile stay disabled until it has a linked item or at least one group. The
     * add and footer rows are never touched, so the user can still create a group.
     */
    public final void updateEnabledStates() {
        NotificationSettings profile = this.profile;

        if (profile == null || profile.type != 3)
            return;

        Object groupCount = ((ViewModelState) viewModel.repo.groupCount).d();
        boolean enabled = profile.linkedCount > 0 || (groupCount != null && ((Integer) groupCount).intValue() > 0);

        for (Object entry : mainPrefs) {
            items.Item pref = (items.Item) entry;

            if (pref != addPref && pref != footerPref)
                pref.enabled = enabled;
        }

        for (Object entry : secondaryPrefs) {
            items.Item pref = (items.Item) entry;

            if (pref != addPref && pref != footerPref)
                pref.enabled = enabled;
        }

        for (Object entry : visibleItems) {
            items.Item pref = (items.Item) entry;

            if (pref != addPref && pref != footerPref)
                pref.enabled = enabled;
        }
    }

    public final ReminderSettings2 findNormalEntry() {
        for (Object rule : profile.rules) {
            ReminderSettings2 entry = (ReminderSettings2) rule;

            if (entry.kind == 0)
                return entry;
        }

        return null;
    }

    public final ReminderSettings2 findAlternateEntry() {
        for (Object rule : profile.rules) {
            ReminderSettings2 entry = (ReminderSettings2) rule;

            if (entry.kind == 1)
                return entry;
        }

        return null;
    }

    /**
     * Finds the first row with rowType 1 (the normal-entry row). Rule rows are assumed to follow
     * it in the same order as profile.rules, so a rule's index is its adapter position minus this
     * value. For example, with the first section at 9, the row at 11 is rule 2. Returns -1 when no
     * such row is visible.
     */
    public final int getFirstSectionStart() {
        for (int i = 0; i < visibleItems.size(); i++) {
            items.Item item = (items.Item) visibleItems.get(i);

            if (item.rowType == 1)
                return i;
        }

        return -1;
    }

    /**
     * Returns false until settings, profile and permissions are all available. Rows are created
     * only while visibleItems is empty, so repeated calls after the first build change nothing.
     */
    public final boolean buildPreferences() {
        if (settings == null || profile == null || permissions == null)
            return false;

        if (visibleItems.isEmpty()) {   // Only build items once
            app.reminder.ui.ItemList tempItems = new app.reminder.ui.ItemList();

            // Items shared by notification and app profiles
            if (profile.type == 1 || profile.type == 3) {
                spacerPref = new items.TextItem(0, 2, (byte) 0);
                addPref = new items.TextItem(0, 1, (byte) 0);
                namePref = new items.TextItem(2131951798, 0);
                grantPref1 = new items.TextItem(w(2131951782, PermissionHelper.getName(this, 1)));
                grantPref2 = new items.TextItem(w(2131951782, PermissionHelper.getName(this, 2)));
                grantPref3 = new items.TextItem(w(2131951782, PermissionHelper.getName(this, 3)));

                addPref.icon = 2131230960;

                if (u().getBoolean(2131034115)) {
                    tempItems.reset();
                    tempItems.add(namePref);
                }
            }

            // Build layout for specific profiles
            switch (profile.type) {
                case 1: {
                    tempItems.addHeader(2131951811);
                    notifyPref = new items.SwitchItem(2131951755);
                    notifyPref.icon = 2131230914;
                    phonePref = new items.SwitchItem(2131951819);
                    phonePref.icon = 2131230948;
                    smsPref = new items.SwitchItem(2131951750);
                    smsPref.icon = 2131230949;

                    notifyPref.locked = MyApp.notificationsLocked;

                    tempItems.add(notifyPref);
                    tempItems.add(phonePref);
                    break;
                }
                case 2: {
                    Resources res = u();

                    int[] timeout = {0, 1, 5, 10, 30, 60, -1};
                    String[] tValues = SettingsHelper.getDurationNames(res, timeout, false);

                    int[] interval = {5, 10, 30, 60, 300, -1};
                    String[] iValues = SettingsHelper.getDurationNames(res, interval, false);

                    grantPref4 = new items.TextItem(w(2131951782, PermissionHelper.getName(this, 4)));
                    timeoutPref = new items.TimeItem(2131951671, tValues, timeout);
                    intervalPref = new items.TimeItem(2131951681, iValues, interval);

                    timeoutPref.emphasized = true;
                    footerPref = new items.TextItem(3, (byte) 0);

                    timeoutPref.description = "(" + v(2131951641) + ")";
                    intervalPref.description = "(" + v(2131951720) + ")";

                    timeoutPref.icon = 2131230965;
                    intervalPref.icon = 2131230924;

                    tempItems.reset();
                    tempItems.add(timeoutPref);
                    tempItems.add(intervalPref);
                    break;
                }
                case 3: {
                    tempItems.addHeader(2131951811);
                    textPref = new items.AppsItem(v(2131951744) + " " + v(2131951844));
                    textPref.icon = 2131230905;
                    grantPref5 = new items.TextItem(w(2131951782, PermissionHelper.getName(this, 5)));

                    tempItems.add(textPref);
                    break;
                }
                case 4: {
                    dimmingPref = new items.SwitchItem(2131951637, 2131951638, 1);
                    dimmingLevelPref = new items.SliderItem(0, 51, 100, 1, 1, 1, "%");
                    dimmingRestorePref = new items.SwitchItem(2131951639, 2131951640, 1);
                    dimmingRestoreLevelPref = new items.SliderItem(0, 1, 50, 1, 1, 1, "%");

                    dimmingPref.icon = 2131230908;
                    dimmingLevelPref.icon = android.R.color.transparent;
                    dimmingRestorePref.icon = 2131230909;
                    dimmingRestoreLevelPref.icon = android.R.color.transparent;

                    tempItems.addHeader(2131951811);
                    tempItems.add(dimmingPref);
                    tempItems.add(dimmingLevelPref);
                    tempItems.add(dimmingRestorePref);
                    tempItems.add(dimmingRestoreLevelPref);
                    break;
                }
            }

            // Both lists start from the same tempItems prefix. updateItemVisibility and
            // updateHeaderVisibility rely on this shared prefix when they insert or remove at one
            // index in all lists.
            mainPrefs = new app.reminder.ui.ItemList();
            secondaryPrefs = new app.reminder.ui.ItemList();
            mainPrefs.addAll(tempItems);
            secondaryPrefs.addAll(tempItems);

            // Main list
            if (profile.type == 2) {
                lengthSliderPref = new items.SliderItem(2131951642, 50, 1500, 50, 1000, 2, v(2131952198));
                lengthSliderPref.icon = 2131230934;
                mainPrefs.add(lengthSliderPref);
            } else {
                String[] patternNames = new String[7];
                Resources res = u();

                int[] timeout = res.getIntArray(2130903044);
                String[] tValues = SettingsHelper.getDurationNames(res, timeout, false);
                int[] interval = res.getIntArray(2130903045);
                String[] iValues = SettingsHelper.getDurationNames(res, interval, false);
                int[] repeat = res.getIntArray(2130903052);
                String[] rValues = SettingsHelper.getDurationNames(res, repeat, true);

                patternNames[0] = res.getString(2131951864);
                patternNames[1] = res.getString(2131951862);
                patternNames[2] = res.getString(2131951865, 2);
                patternNames[3] = res.getString(2131951863, 2);
                patternNames[4] = res.getString(2131951865, 3);
                patternNames[5] = res.getString(2131951863, 3);
                patternNames[6] = res.getString(2131951670);
                int[] patternValues = res.getIntArray(2130903058);

                profileSwitchPref = new items.SoundItem(true);
                durationPref = new items.PatternItem(2131951860, 1, patternNames, patternValues, true);
                modePref = new items.SwitchItem(2131951821);
                primaryPref = new items.PatternItem(2131951707, 2, patternNames, patternValues, true);
                volumePref = new items.PulseItem(true);
                volumePref.format = "%s " + v(2131952198);

                profileSwitchPref.icon = 2131230947;
                durationPref.icon = 2131230973;
                modePref.icon = 2131230942;
                primaryPref.icon = 2131230934;
                volumePref.icon = 2131230940;

                timeoutPref = new items.TimeItem(2131951671, tValues, timeout);
                intervalPref = new items.TimeItem(2131951681, iValues, interval);
                maxRepeatPref = new items.TimeItem(2131951725, rValues, repeat);
                footerPref = new items.TextItem(3, (byte) 0);

                timeoutPref.emphasized = true;
                timeoutPref.description = "(" + v(2131951641) + ")";
                intervalPref.description = "(" + v(2131951720) + ")";
                maxRepeatPref.description = "(" + v(2131951721) + ")";

                timeoutPref.icon = 2131230965;
                intervalPref.icon = 2131230924;
                maxRepeatPref.icon = 2131230938;

                mainPrefs.addHeader(2131951812);
                mainPrefs.add(profileSwitchPref);
                mainPrefs.add(durationPref);

                flashSwitchPref = new items.SwitchItem(v(2131951869), v(2131951860));
                flashSwitchPref.icon = 2131230977;

                if (MyApp.flashSwitchSupported())
                    mainPrefs.add(flashSwitchPref);

                mainPrefs.add(modePref);

                if (MyApp.flashSupported)
                    mainPrefs.add(primaryPref);

                if (MyApp.volumeSupported)
                    mainPrefs.add(volumePref);

                mainPrefs.addHeader(2131951772);
                mainPrefs.add(timeoutPref);
                mainPrefs.add(intervalPref);
                mainPrefs.add(maxRepeatPref);
            }

            // Extended list
            if (profile.type == 2) {
                startSliderPref = new items.SliderItem(2131951738, 50, 1500, 50, 1000, 2, v(2131952198));
                endSliderPref = new items.SliderItem(2131951737, 50, 1500, 50, 1000, 2, v(2131952198));
                vibratePref = new items.SwitchItem(2131951784, 0, 0);
                ringPref = new items.SwitchItem(2131951786, 0, 0);
                silentPref = new items.SwitchItem(2131951785, 0, 0);

                startSliderPref.icon = 2131230934;
                endSliderPref.icon = 2131230935;
                vibratePref.icon = 2131230974;
                ringPref.icon = 2131230973;
                silentPref.icon = 2131230975;

                secondaryPrefs.add(startSliderPref);
                secondaryPrefs.add(endSliderPref);
                secondaryPrefs.addHeader(2131951622);
                secondaryPrefs.add(vibratePref);
                secondaryPrefs.add(ringPref);
                secondaryPrefs.add(silentPref);

                alarmPref = new items.SwitchItem(2131951783, 0, 0);
                alarmPref.icon = 2131230927;
                secondaryPrefs.add(alarmPref);
            } else {
                String[] patternNames = new String[7];
                Resources res = u();

                patternNames[0] = res.getString(2131951864);
                patternNames[1] = res.getString(2131951862);
                patternNames[2] = res.getString(2131951865, 2);
                patternNames[3] = res.getString(2131951863, 2);
                patternNames[4] = res.getString(2131951865, 3);
                patternNames[5] = res.getString(2131951863, 3);
                patternNames[6] = res.getString(2131951670);
                int[] patternValues = res.getIntArray(2130903058);

                masterSwitchPref = new items.SoundItem(false);
                masterDurationPref = new items.PatternItem(2131951861, 1, patternNames, patternValues, false);
                masterPrimaryPref = new items.PatternItem(2131951712, 2, patternNames, patternValues, false);
                masterVolumePref = new items.PulseItem(false);
                addAppPref = new items.TextItem(0, (byte) 0);

                masterSwitchPref.icon = 2131230947;
                masterVolumePref.icon = 2131230940;
                masterDurationPref.icon = 2131230973;
                masterPrimaryPref.icon = 2131230934;
                addAppPref.icon = 2131230895;
                addAppPref.label = v(2131951620);
                masterVolumePref.format = "%s " + v(2131952198);

                secondaryPrefs.addHeader(2131951773);
                secondaryPrefs.add(masterSwitchPref);
                secondaryPrefs.add(masterDurationPref);

                if (MyApp.flashSupported)
                    secondaryPrefs.add(masterPrimaryPref);

                if (MyApp.volumeSupported)
                    secondaryPrefs.add(masterVolumePref);

                secondaryPrefs.addHeader(2131951772);

                // Hide rule features the device does not support
                boolean flash = MyApp.flashSupported;
                boolean volume = MyApp.volumeSupported;
                boolean flashSwitch = MyApp.flashSwitchSupported();
                // The features array belongs to the RuleItem class, so zeroing entries here
                // affects every RuleItem. Nothing in this file sets them back.
                int[] features = items.RuleItem.features;

                if (!flash)
                    features[4] = 0;

                if (!volume)
                    features[5] = 0;

                if (!flashSwitch)
                    features[2] = 0;

                // Add reminder rules
                for (Object rule : profile.rules) {
                    ReminderSettings2 entry = (ReminderSettings2) rule;

                    switch (entry.kind) {
                        case 0: {
                            int[] timeout = res.getIntArray(2130903044);
                            String[] tValues = SettingsHelper.getDurationNames(res, timeout, false);

                            items.TimeItem normalEntry = new items.TimeItem(2131951671, tValues, timeout);
                            normalEntry.rowType = 1;
                            normalEntry.value = entry.delay;
                            normalEntry.description = "(" + v(2131951641) + ")";
                            normalEntry.icon = 2131230965;
                            normalEntry.emphasized = true;

                            secondaryPrefs.add(normalEntry);
                            break;
                        }
                        case 1: {
                            items.Item rulePref = new items.RuleItem(entry);
                            rulePref.rowType = 2;
                            rulePref.icon = 2131230955;

                            secondaryPrefs.add(rulePref);
                            break;
                        }
                    }
                }

                secondaryPrefs.add(addAppPref);
            }

            // Add footer if necessary
            if (profile.muted)
                mainPrefs.add(footerPref);

            mainPrefs.reset();
            secondaryPrefs.reset();

            // The extended flag picks which list is shown; the other list keeps matching rows for
            // when the view switches.
            visibleItems.addAll(profile.extended ? secondaryPrefs : mainPrefs);

            // Update values
            if (namePref != null)
                namePref.summary = profile.groupId;

            // Load values from notification type
            switch (profile.type) {
                case 1:
                    notifyPref.checked = profile.notify;
                    phonePref.checked = profile.phone;
                    smsPref.checked = profile.sms;
                    break;
                case 2: {
                    int length = (int) profile.timings[1];

                    lengthSliderPref.progress = length;
                    startSliderPref.progress = length;
                    endSliderPref.progress = (int) profile.timings[2];

                    ReminderSettings2 normalEntry = findNormalEntry();
                    ReminderSettings2 altEntry = findAlternateEntry();
                    timeoutPref.value = normalEntry != null ? normalEntry.delay : -1;

                    if (altEntry != null) {
                        intervalPref.value = altEntry.delay;
                        vibratePref.checked = (altEntry.flashModes & 1) != 0;
                        ringPref.checked = (altEntry.flashModes & 2) != 0;
                        silentPref.checked = (altEntry.flashModes & 4) != 0;
                        alarmPref.checked = (altEntry.flashModes & 8) != 0;
                    }
                    break;
                }
                case 3:
                    textPref.setText(profile.tags);
                    break;
                case 4: {
                    int dimLevel = profile.dimLevel;

                    // Zero or negative means off. The slider keeps the absolute value but is
                    // disabled until the switch is turned on.
                    if (dimLevel > 0) {
                        dimmingPref.checked = true;
                        dimmingLevelPref.progress = dimLevel;
                    } else {
                        dimmingPref.checked = false;
                        dimmingLevelPref.enabled = false;
                        dimmingLevelPref.progress = -dimLevel;
                    }

                    int restoreLevel = profile.restoreLevel;

                    if (restoreLevel > 0) {
                        dimmingRestorePref.checked = true;
                        dimmingRestoreLevelPref.progress = restoreLevel;
                    } else {
                        dimmingRestorePref.checked = false;
                        dimmingRestoreLevelPref.enabled = false;
                        dimmingRestoreLevelPref.progress = -restoreLevel;
                    }
                    break;
                }
            }

            // Type 2 has no master or rule rows, so these copies and loadFromProfile are skipped
            // for it.
            if (profile.type != 2) {
                masterSwitchPref.sound = profile.sound;
                masterDurationPref.value = profile.patternIndex;
                masterDurationPref.custom = profile.pattern;
                masterPrimaryPref.value = profile.timingsIndex;
                masterPrimaryPref.custom = profile.timings;
                masterVolumePref.count = profile.pulseCount;
                masterVolumePref.value = profile.pulseValue;

                loadFromProfile();
            }

            updateHeaderVisibility();
            refreshItemVisibility();

            // Ask for the flash method
            if (profile.type == 2 && settings.askFlashMethod && p().C("ChooseFlashMethod") == null)
                FlashSettingsDialog.newInstance(0).e0(p(), "ChooseFlashMethod");
        }

        return true;
    }

    /**
     * Type-specific fields are written first. The master fields are only written where those rows
     * exist, which is not the case for type 2.
     */
    public final void saveToProfile() {
        switch (profile.type) {
            case 1:
                profile.notify = notifyPref.checked;
                profile.phone = phonePref.checked;
                profile.sms = smsPref.checked;
                break;
            case 4:
                // The sign records the switch and the magnitude keeps the slider position. For
                // example, level 30 with dimming off is stored as -30 and shown as 30 when
                // switched back on.
                profile.dimLevel = dimmingLevelPref.progress * (dimmingPref.checked ? 1 : -1);
                profile.restoreLevel = dimmingRestoreLevelPref.progress * (dimmingRestorePref.checked ? 1 : -1);
                break;
            default:
                // Nothing
        }

        if (masterSwitchPref != null) profile.sound = masterSwitchPref.sound;

        if (masterDurationPref != null) profile.patternIndex = masterDurationPref.value;

        if (masterPrimaryPref != null) profile.timingsIndex = masterPrimaryPref.value;

        if (masterVolumePref != null) profile.pulseCount = masterVolumePref.count;
        if (masterVolumePref != null) profile.pulseValue = masterVolumePref.value;
    }

    /**
     * A non-negative position puts the rule at the matching rules index, pushing the row already
     * there down. With -1 the rule is appended to profile.rules and the row goes two places before
     * the end of visibleItems. For example, with 12 rows it goes to index 10.
     */
    public final void insertItem(ReminderSettings2 entry, int itemPosition) {
        items.Item pref;
        int insPos;

        if (itemPosition >= 0) {
            int entryIndex = itemPosition - getFirstSectionStart();
            insPos = itemPosition;

            profile.rules.add(entryIndex, entry);
        } else {
            profile.rules.add(entry);
            insPos = visibleItems.size() - 2;
        }

        pref = new items.RuleItem(entry);
        pref.rowType = 2;
        pref.icon = 2131230955;

        visibleItems.add(insPos, pref);

        if (adapter != null)
            adapter.a.e(insPos, 1);

        if (recyclerView != null)
            recyclerView.n0(insPos);

        viewModel.saveProfiles();
    }

    /**
     * Both swaps must use the same pair of neighbours so profile.rules and the visible rows stay
     * aligned. Callers pass positions one apart.
     */
    public final void moveItem(int itemPosition, int position) {
        int sourceIndex = itemPosition - getFirstSectionStart();
        int targetIndex = position - getFirstSectionStart();

        // Swap positions
        Collections.swap(profile.rules, sourceIndex, targetIndex);
        Collections.swap(visibleItems, itemPosition, position);

        if (adapter != null)
            adapter.a.c(itemPosition, position);

        viewModel.saveProfiles();

        // Update view
        int defaultIndex = profile.rules.indexOf(findAlternateEntry());

        if (defaultIndex == targetIndex || defaultIndex == sourceIndex)
            loadFromProfile();
    }

    /**
     * The editor receives the group id from this fragment's arguments and the rule index. Its
     * result comes back as request 6 with the same keys.
     */
    public final void openNotificationEditor(View view, int itemPosition) {
        int groupId = i.getInt("1");
        int entryIndex = itemPosition - getFirstSectionStart();

        Intent intent = new Intent(l(), Activity_Notification.class);

        intent.putExtra("1", groupId);
        intent.putExtra("2", entryIndex);

        a0(intent, 6, ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
    }

    /**
     * Builds the action list for a rule row from its rule index. Copy (6) is always offered. Move
     * up (1) is offered only from index 2 on, so the first two rules never move up. Move down (2)
     * is offered for every rule except the last. Remove (5) is offered only while more than two
     * rules exist. For example, with four rules, index 1 gets copy, down and remove.
     */
    public final void showItemMenu(int position) {
        int itemPosition = position - getFirstSectionStart();
        ArrayList<Integer> menuList = new ArrayList<>(4);

        menuList.add(6);

        if (itemPosition > 1) menuList.add(1);

        if (itemPosition < profile.rules.size() - 1)
            menuList.add(2);

        if (profile.rules.size() > 2) menuList.add(5);

        // Request code 4 sends the chosen action back to A, together with this adapter position
        // under key "1".
        IconChoiceDialog.newInstance(4, position, v(2131951771), menuList).e0(p(), "dialog");
    }

    /**
     * The dialog codes 1 and 2 match the branches in A that clear settings.notify and
     * settings.recordingWarning, so each warning is only shown until it is acknowledged.
     */
    public final void showWarnings(boolean flash, boolean recording) {
        if (flash && settings.notify)
            MessageDialog.newInstance(v(2131951654), 1).e0(p(), "4");

        if (recording && settings.recordingWarning) {
            String message = "<ul>" + "<li>" + v(2131951730) + "</li>";

            message += "<br>" + "<li>" + v(2131951731) + "</li>";
            message += "</ul>";

            MessageDialog.newInstance(message, 2).e0(p(), "5");
        }
    }

    public final void openAppList() {
        Intent intent = new Intent(l(), Activity_AppList.class);

        intent.putExtra("2", profile.tags);
        intent.putExtra("1", profile.groupId);
        intent.putExtra("3", true);

        a0(intent, 3, null);
    }

    /**
     * A grant row is shown only while its source switch is on and the permission is missing. The
     * overlay and accessibility rows depend only on the permission. The overlay warning is
     * anchored below the first visible row.
     */
    public final void refreshItemVisibility() {
        if (grantPref4 != null)
            updateItemVisibility((items.Item) visibleItems.get(0), grantPref4, permissions.overlay);

        if (notifyPref != null)
            updateItemVisibility(notifyPref, grantPref1, permissions.notification || !notifyPref.checked);

        if (phonePref != null)
            updateItemVisibility(phonePref, grantPref2, permissions.phone || !phonePref.checked);

        if (smsPref != null)
            updateItemVisibility(smsPref, grantPref3, permissions.sms || !smsPref.checked);

        if (textPref != null)
            updateItemVisibility(textPref, grantPref5, permissions.accessibility);
    }

    /**
     * Copies profile defaults and the first kind-0 and kind-1 rules into the rule-setting rows. It
     * dereferences profileSwitchPref, durationPref and the other rule rows, so it is only called
     * for profile types other than 2.
     */
    public final void loadFromProfile() {
        profileSwitchPref.sound = profile.sound;

        durationPref.value = profile.patternIndex;
        durationPref.custom = profile.pattern;

        primaryPref.value = profile.timingsIndex;
        primaryPref.custom = profile.timings;

        volumePref.count = profile.pulseCount;
        volumePref.value = profile.pulseValue;

        ReminderSettings2 normalEntry = findNormalEntry();
        ReminderSettings2 altEntry = findAlternateEntry();

        timeoutPref.value = normalEntry != null ? normalEntry.delay : -1;

        if (altEntry != null) {
            profileSwitchPref.checked = altEntry.soundOn != 0;
            profileSwitchPref.stream = TimeSettingsHelper.toPermissionIndex(settings.vendor);

            AudioManager audioService = (AudioManager) this.q().getSystemService(Context.AUDIO_SERVICE);

            // If no AudioManager is returned, 10 is used as the maximum. The stored volume is then
            // clamped to whatever maximum applies.
            profileSwitchPref.maxValue = audioService != null ? audioService.getStreamMaxVolume(profileSwitchPref.stream) : 10;
            profileSwitchPref.value = altEntry.volume;

            // Default to 40% of the maximum volume
            if (profileSwitchPref.value == 0)
                profileSwitchPref.value = (int) Math.ceil((float) profileSwitchPref.maxValue * 0.4);

            if (profileSwitchPref.value > profileSwitchPref.maxValue)
                profileSwitchPref.value = profileSwitchPref.maxValue;

            durationPref.checked = altEntry.duration != 0;
            modePref.checked = altEntry.mode;

            primaryPref.checked = altEntry.flashModes != 0;
            volumePref.checked = altEntry.volumeMode != 0;

            flashSwitchPref.checked = altEntry.flashSwitch != 0;

            intervalPref.value = altEntry.delay;
            maxRepeatPref.value = altEntry.maxRepeat;
        }
    }

    /**
     * Type 3 only. The spacer and add rows sit at positions 0 and 1 while there are no groups and
     * are removed once a group exists. Enabled states are recomputed after either change.
     */
    public final void updateHeaderVisibility() {
        if (profile.type != 3)
            return;

        int numberOfGroups = ((Integer) ((ViewModelState) viewModel.repo.groupCount).d()).intValue();

        if (numberOfGroups > 0) {
            if (visibleItems.contains(addPref)) {
                visibleItems.remove(spacerPref);
                visibleItems.remove(addPref);

                mainPrefs.remove(spacerPref);
                mainPrefs.remove(addPref);

                secondaryPrefs.remove(spacerPref);
                secondaryPrefs.remove(addPref);

                adapter.a.f(0, 2);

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

                if (profile.linkedCount > 0)
                    addPref.summary = v(2131951806);

                adapter.a.e(0, 2);

                updateEnabledStates();
            }
        }
    }
}
