package app.reminder;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.reminder.list.ListChangeListener;
import app.reminder.ui.ActionItem;
import app.reminder.ui.PrefBase;
import app.reminder.ui.SuccessPaymentDefault;

import com.zenvalia.ProfReminder.Activity_Profile;
import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.MyWidget;
import com.zenvalia.ProfReminder.R;

import java.util.ArrayList;
import java.util.Collections;

public class ProfileListFragment extends BaseItemFragment implements ListChangeListener {
    public MainViewModel viewModel;
    public boolean isTablet = false;
    public ActionItem headerItem = null;
    public ActionItem warningItem = null;
    public ActionItem upgradeItem = null;
    public ActionItem addItem = null;
    public volatile NamedList profiles = null;
    public final ArrayList<NotificationSettings> profileSnapshot = new ArrayList<>();
    public final CallbackDispatcher dialogHelper = new CallbackDispatcher(1);
    public final ProfileListReceiver resultReceiver = new ProfileListReceiver(this, 0);
    public final ProfileListReceiver widgetReceiver = new ProfileListReceiver(this, 1);
    public final ProfileListReceiver packageReceiver = new ProfileListReceiver(this, 2);

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        this.dialogHelper.refreshPowerState();
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    int profileId = intent.getIntExtra("1", 0);
                    int action = intent.getIntExtra("2", -1);
                    NotificationSettings profile = this.profiles.findById(profileId);
                    if (profile == null) {
                        return;
                    }
                    switch (action) {
                        case 1:
                            int position = this.profiles.indexOf(profile);
                            Collections.swap(this.profiles, position, position - 1);
                            this.viewModel.saveProfiles();
                            break;
                        case 2:
                            int nextIndex = this.profiles.indexOf(profile);
                            Collections.swap(this.profiles, nextIndex, nextIndex + 1);
                            this.viewModel.saveProfiles();
                            break;
                        case 3:
                            profile.enabled = true;
                            this.viewModel.saveProfiles();
                            MyWidget.requestUpdate(MyApp.appContext);
                            break;
                        case 4:
                            profile.enabled = false;
                            this.viewModel.saveProfiles();
                            MyWidget.requestUpdate(MyApp.appContext);
                            break;
                        case 5:
                            FragmentManager fragmentManager = getParentFragmentManager();
                            AlertDialogFragment.newInstance(2, profile.id, profile.name, getString(R.string.confirm_delete), 0, R.drawable.ic_delete, R.string.action_delete, R.string.button_cancel).showTo(this, "2");
                            fragmentManager.executePendingTransactions();
                            break;
                        case 6:
                            NotificationSettings copy = new NotificationSettings(profile);
                            copy.id = this.profiles.generateId();
                            NamedList namedList = this.profiles;
                            String baseName = copy.name;
                            String copySuffix = getString(R.string.copy_suffix);
                            String copyName = baseName + " - " + copySuffix;
                            namedList.getClass();
                            String candidate = copyName;
                            int counter = 1;
                            int index = 0;
                            // restart the scan whenever the candidate name is already taken
                            while (index < namedList.size()) {
                                if (candidate.equals(namedList.get(index).name)) {
                                    candidate = copyName + " (" + counter + ')';
                                    counter++;
                                    index = -1;
                                }
                                index++;
                            }
                            copy.name = candidate;
                            insertProfile(copy, profile, true);
                            this.viewModel.selectProfile(copy.id);
                            break;
                        case 7:
                            FragmentManager alertManager = getParentFragmentManager();
                            ReminderAlertDialog.newInstance(profile, false).show(alertManager, "3");
                            alertManager.executePendingTransactions();
                            break;
                    }
                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    int profileId = intent.getIntExtra("1", 0);
                    if (profileId > 0) {
                        NotificationSettings removedProfile = this.profiles.findById(profileId);
                        int removedIndex = this.profiles.indexOf(removedProfile);
                        this.profiles.remove(removedIndex);
                        this.viewModel.saveProfiles();
                        if (this.profiles.isEmpty()) {
                            profileId = 0;
                        } else {
                            profileId = removedIndex < this.profiles.size() ? this.profiles.get(removedIndex).id : this.profiles.get(removedIndex - 1).id;
                        }
                        this.viewModel.selectProfile(profileId);
                        showSnackbar(getString(R.string.profile_removed, removedProfile.name));
                    }
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    int profileType = intent.getIntExtra("2", -1);
                    NotificationSettings newProfile = null;
                    if (profileType != 8) {
                        if (profileType != 9) {
                            if (profileType != 10) {
                                if (profileType == 11) {
                                    newProfile = ProfileStore.createBatteryProfile();
                                    newProfile.name = this.profiles.uniqueName(newProfile.name);
                                }
                            } else if (this.viewModel.repo.premiumLevel.getValue() != null) {
                                if (this.viewModel.repo.premiumLevel.getValue().intValue() <= 0) {
                                    FragmentManager confirmManager = getParentFragmentManager();
                                    if (confirmManager.findFragmentByTag("4") == null) {
                                        showDialog(ConfirmDialogFragment2.newInstance(5, 1), "4");
                                    }
                                } else {
                                    newProfile = ProfileStore.createAppsProfile();
                                    newProfile.name = this.profiles.uniqueName(newProfile.name);
                                }
                            }
                        } else {
                            newProfile = ProfileStore.createFlashProfile();
                            newProfile.name = this.profiles.uniqueName(newProfile.name);
                        }
                    } else {
                        NotificationSettings reminderProfile = new NotificationSettings();
                        reminderProfile.name = MyApp.appContext.getString(R.string.profile_type_notifications);
                        reminderProfile.type = 1;
                        reminderProfile.calls = true;
                        reminderProfile.sms = true;
                        reminderProfile.mms = true;
                        ReminderSettings2 firstRule = new ReminderSettings2();
                        firstRule.frequency = 0;
                        firstRule.duration = 30;
                        firstRule.interval = 30;
                        reminderProfile.rules.add(firstRule);
                        ReminderSettings2 secondRule = new ReminderSettings2();
                        secondRule.duration = 1800;
                        secondRule.interval = 30;
                        reminderProfile.rules.add(secondRule);
                        reminderProfile.name = this.profiles.uniqueName(reminderProfile.name);
                        newProfile = reminderProfile;
                    }
                    if (newProfile != null) {
                        newProfile.id = this.profiles.generateId();
                        insertProfile(newProfile, null, false);
                        openProfile(null, newProfile.id);
                    }
                }
                break;
            case 4:
                if (resultCode == 4 && this.viewModel.repo.settings.getValue() != null) {
                    this.viewModel.repo.settings.getValue().retries = -1;
                    this.viewModel.setPosition(10);
                    updateUpgradeVisibility();
                }
                break;
            case 5:
                if (resultCode == 3 || resultCode == 2) {
                    NotificationSettings appsProfile = ProfileStore.createAppsProfile();
                    appsProfile.name = this.profiles.uniqueName(appsProfile.name);
                    appsProfile.id = this.profiles.generateId();
                    if (this.viewModel.repo.premiumLevel.getValue() != null && this.viewModel.repo.premiumLevel.getValue().intValue() <= 0) {
                        appsProfile.version = 1;
                    }
                    insertProfile(appsProfile, null, false);
                    openProfile(null, appsProfile.id);
                }
            case 6:
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    public final void insertProfile(NotificationSettings value, NotificationSettings after, boolean showMessage) {
        if (after == null) {
            this.profiles.add(value);
        } else {
            this.profiles.add(this.profiles.indexOf(after) + 1, value);
        }
        this.viewModel.saveProfiles();
        if (showMessage) {
            showSnackbar(getString(R.string.profile_saved, value.name));
        }
    }

    @Override
    public final void onDestroy() {
        requireActivity().unregisterReceiver(this.resultReceiver);
        requireActivity().unregisterReceiver(this.widgetReceiver);
        requireActivity().unregisterReceiver(this.packageReceiver);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.dialogHelper.refreshPowerState();
    }

    public final void openProfile(View view, int profileId) {
        this.viewModel.selectProfile(profileId);
        if (!this.isTablet && profileId != 0) {
            Intent intent = new Intent(requireContext(), Activity_Profile.class);
            intent.putExtra("1", profileId);
            if (view != null) {
                startActivity(intent, ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
            } else {
                startActivity(intent, null);
            }
        }
    }

    @Override
    public final void onBindItem(int i, PrefBase prefBase) {
        if (this.viewModel.repo.active.getValue() == null || !this.viewModel.repo.active.getValue().booleanValue()) {
            return;
        }
        if (prefBase instanceof SuccessPaymentDefault) {
            int profileId = ((SuccessPaymentDefault) prefBase).profile.id;
            this.viewModel.selectProfile(profileId);
            showProfileMenu(profileId);
        }
    }

    @Override
    public final boolean onItemLongClick(PrefBase item, int position, View view) {
        if (item == this.warningItem) {
            FragmentManager fragmentManager = getParentFragmentManager();
            this.dialogHelper.getClass();
            new BatteryOptimizationDialog().show(fragmentManager, "TagWarning");
            return false;
        }
        if (item == this.upgradeItem) {
            FragmentManager confirmManager = getParentFragmentManager();
            if (confirmManager.findFragmentByTag("4") == null) {
                showDialog(ConfirmDialogFragment2.newInstance(4, 2), "4");
                return false;
            }
            return false;
        }
        if (item == this.addItem) {
            ArrayList arrayList = new ArrayList(3);
            arrayList.add(8);
            if (MyApp.hasCameraFlash) {
                arrayList.add(9);
            }
            arrayList.add(10);
            arrayList.add(11);
            FragmentManager choiceManager = getParentFragmentManager();
            if (choiceManager.findFragmentByTag("0") != null) {
                return false;
            }
            showDialog(IconChoiceDialog.newInstance(3, -1, getString(R.string.add_profile), arrayList), "0");
            choiceManager.executePendingTransactions();
            return false;
        }
        if (item instanceof SuccessPaymentDefault) {
            openProfile(view, ((SuccessPaymentDefault) item).profile.id);
            return false;
        }
        return false;
    }

    @Override
    public final boolean onItemClick(int position, PrefBase prefBase) {
        if (prefBase == this.upgradeItem) {
            return true;
        }
        if (this.viewModel.repo.active.getValue() != null && this.viewModel.repo.active.getValue().booleanValue()) {
            if (prefBase == this.addItem) {
                return true;
            }
            if (prefBase instanceof SuccessPaymentDefault) {
                int profileId = ((SuccessPaymentDefault) prefBase).profile.id;
                this.viewModel.selectProfile(profileId);
                showProfileMenu(profileId);
                return false;
            }
        }
        return false;
    }

    @Override
    public final void onItemChecked(PrefBase item) {
    }

    @Override
    public final void onItemRangeChanged(int i, int profileIndex, Object obj) {
        int offset = this.visibleItems.indexOf(this.headerItem) + 1;
        for (int step = 0; step < profileIndex; step++) {
            NotificationSettings notificationSettings = this.profiles.get(i + step);
            this.profileSnapshot.remove(i + step);
            this.profileSnapshot.add(i + step, new NotificationSettings(notificationSettings));
            SuccessPaymentDefault successPaymentDefault = new SuccessPaymentDefault(notificationSettings);
            this.visibleItems.remove(i + offset + step);
            this.visibleItems.add(i + offset + step, successPaymentDefault);
        }
        this.adapter.notifyItemRangeChanged(i + offset, profileIndex, null);
    }

    @Override
    public final void onItemRangeInserted(int i, int count) {
        ArrayList<NotificationSettings> arrayList;
        NotificationSettings notificationSettings;
        int step = 0;
        int offset = this.visibleItems.indexOf(this.headerItem) + 1;
        int iIndexOf = 0;
        if (i != 0) {
            // locate the profile that precedes the inserted range
            int previousId = this.profileSnapshot.get(i - 1).id;
            int index = 0;
            while (true) {
                if (index >= this.profiles.size()) {
                    iIndexOf = -1;
                    break;
                } else {
                    if (this.profiles.get(index).id == previousId) {
                        iIndexOf = index + 1;
                        break;
                    }
                    index++;
                }
            }
        }
        while (true) {
            arrayList = this.profileSnapshot;
            if (step >= count) {
                break;
            }
            notificationSettings = this.profiles.get(iIndexOf + step);
            SuccessPaymentDefault successPaymentDefault = new SuccessPaymentDefault(notificationSettings);
            this.visibleItems.add(i + offset + step, successPaymentDefault);
            arrayList.add(i + step, new NotificationSettings(notificationSettings));
            step++;
        }
        this.adapter.notifyItemRangeInserted(i + offset, count);
        if (i > 0 && count == 1 && this.recyclerView != null) {
            this.recyclerView.smoothScrollToPosition(i + offset);
        }
    }

    @Override
    public final void onItemMoved(int i, int target) {
        int offset = this.visibleItems.indexOf(this.headerItem) + 1;
        PrefBase prefBase = this.visibleItems.get(offset + i);
        this.visibleItems.remove(offset + i);
        this.visibleItems.add(offset + target, prefBase);
        NotificationSettings notificationSettings = this.profileSnapshot.get(i);
        this.profileSnapshot.remove(i);
        this.profileSnapshot.add(target, notificationSettings);
        if (this.adapter != null) {
            this.adapter.notifyItemMoved(i + offset, offset + target);
        }
    }

    @Override
    public final void onItemRangeRemoved(int i, int count) {
        int offset = this.visibleItems.indexOf(this.headerItem) + 1;
        for (int step = 0; step < count; step++) {
            this.visibleItems.remove(i + offset);
            this.profileSnapshot.remove(i);
        }
        this.adapter.notifyItemRangeRemoved(i + offset, count);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.isTablet = getResources().getBoolean(R.bool.wide_layout);
        MainViewModel viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        this.viewModel = viewModel;
        viewModel.repo.active.observe(this, new ProfileListObserver(this, 0));
        this.viewModel.repo.settings.observe(this, new ProfileListObserver(this, 1));
        this.viewModel.repo.profiles.observe(this, new ProfileListObserver(this, 2));
        this.viewModel.selectedProfile.observe(this, new ProfileListObserver(this, 3));
        this.viewModel.repo.premiumLevel.observe(this, new ProfileListObserver(this, 4));
        this.viewModel.repo.active.observe(this, new ProfileListObserver(this, 5));
        ((PermissionRefresher) this.dialogHelper.target).observe(this, new ProfileListObserver(this, 6));
        ProfileListReceiver resultReceiver = this.resultReceiver;
        ProfileListReceiver widgetReceiver = this.widgetReceiver;
        if (Build.VERSION.SDK_INT >= 33) {
            ContextCompat.registerReceiver(requireActivity(), resultReceiver, new IntentFilter("com.zenvalia.ProfReminder.ACTION_1"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(requireActivity(), widgetReceiver, new IntentFilter("com.zenvalia.ProfReminder.ACTION_6"), ContextCompat.RECEIVER_EXPORTED);
        } else {
            requireActivity().registerReceiver(resultReceiver, new IntentFilter("com.zenvalia.ProfReminder.ACTION_1"));
            requireActivity().registerReceiver(widgetReceiver, new IntentFilter("com.zenvalia.ProfReminder.ACTION_6"));
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
        intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        intentFilter.addDataScheme("package");
        requireActivity().registerReceiver(this.packageReceiver, intentFilter);
        this.headerItem = this.visibleItems.addHeader(R.string.my_profiles);
        ActionItem actionItem = new ActionItem('\u0000', 6);
        actionItem.type = 16;
        actionItem.titleRes = R.string.menu_battery;
        actionItem.summaryRes = 0;
        this.warningItem = actionItem;
        actionItem.icon = R.drawable.ic_battery;
        ActionItem actionItem2 = new ActionItem(R.string.action_upgrade_premium, 1, (byte) 0);
        this.upgradeItem = actionItem2;
        actionItem2.icon = R.drawable.ic_warning;
        ActionItem actionItem3 = new ActionItem(0, (byte) 0);
        this.addItem = actionItem3;
        actionItem3.icon = R.drawable.ic_add;
        actionItem3.title = getString(R.string.add_profile);
        this.visibleItems.add(this.addItem);
        this.visibleItems.refresh();
    }

    public final void showProfileMenu(int i) {
        NotificationSettings profileById = this.profiles.findById(i);
        boolean premium = profileById.type != 3 || (this.viewModel.repo.premiumLevel.getValue() != null && this.viewModel.repo.premiumLevel.getValue().intValue() > 0);
        int position = this.profiles.indexOf(profileById);
        ArrayList arrayList = new ArrayList(7);
        arrayList.add(profileById.enabled ? 4 : 3);
        arrayList.add(7);
        if (premium) {
            arrayList.add(6);
        }
        if (position > 0) {
            arrayList.add(1);
        }
        if (position < this.profiles.size() - 1) {
            arrayList.add(2);
        }
        arrayList.add(5);
        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager.findFragmentByTag("0") != null) {
            return;
        }
        showDialog(IconChoiceDialog.newInstance(1, profileById.id, profileById.name, arrayList), "0");
        fragmentManager.executePendingTransactions();
    }

    public final void updateUpgradeVisibility() {
        ReminderSettings reminderSettings = this.viewModel.repo.settings.getValue();
        boolean showUpgrade = reminderSettings != null && reminderSettings.lastId <= 0 && reminderSettings.retries == 0;
        if (this.visibleItems.contains(this.warningItem)) {
            showUpgrade = false;
        }
        int index = this.visibleItems.indexOf(this.upgradeItem);
        if (!showUpgrade) {
            if (index >= 0) {
                this.visibleItems.remove(index);
                if (this.adapter != null) {
                    this.adapter.notifyItemRangeRemoved(index, 1);
                    return;
                }
                return;
            }
            return;
        }
        if (index < 0) {
            this.visibleItems.add(0, this.upgradeItem);
            if (this.adapter != null) {
                this.adapter.notifyItemRangeInserted(0, 1);
            }
        }
    }
}
