/*
 * Shows and edits one set of notification settings as a list of preference rows. initSettingItems
 * builds the rows and picks the visible list, loadSettings copies stored values into them and
 * saveSettings copies them back; all three need settings assigned first. Checking a switch, or
 * confirming one of the proposal dialogs, saves both the settings and the profiles through the
 * view model. A change to the sound switch also re-checks whether a battery warning row belongs
 * below the volume row.
 */
package app.reminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;

import app.reminder.ui.ActionItem;
import app.reminder.ui.CheckPreference;
import app.reminder.ui.ItemList;
import app.reminder.ui.LevelPreference;
import app.reminder.ui.PrefBase;
import app.reminder.ui.SeekBarPref;
import app.reminder.ui.SeekPreference;

public class ReminderSettingsFragment extends BaseItemFragment
{
	public MainViewModel viewModel;
	public NotificationSettings settings;
	public boolean settingsLoaded;
	public PermissionHelper permissionHelper;
	
	public CheckPreference vibrateSetting, silentSetting, soundSetting, vibrationSetting, repeatSetting;
	public SeekPreference notificationSetting;
	public SeekBarPref volumeSetting, snoozeSetting;
	public LevelPreference lightSetting;
	public ActionItem batteryWarningItem;
	
	/**
	 * activeItems holds the rows shown when not muted; allItems holds those plus the type-specific
	 * rows shown when muted.
	 */
	public ItemList activeItems = null, allItems = null;
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		viewModel = new ViewModelProvider(this).get(MainViewModel.class);
		
		// The observers are tagged 0 for profiles and 1 for permissions and are tied to this
		// fragment's lifecycle.
		viewModel.repo.profiles.observe(this, new ReminderSettingsObserver(this, 0));
		viewModel.repo.permissions.observe(this, new ReminderSettingsObserver(this, 1));
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Codes 1 to 3 match the proposal dialogs opened in onItemLongClick for the silent, sound
		// and vibration switches. Only an OK result turns the switch on and saves.
		switch (requestCode)
		{
		case 1:
			if (resultCode == Activity.RESULT_OK)
			{
				silentSetting.checked = true;
				
				notifyItemChanged(silentSetting);
				saveSettings();
				viewModel.saveProfiles();
			}
			break;
			
		case 2:
			if (resultCode == Activity.RESULT_OK)
			{
				soundSetting.checked = true;
				volumeSetting.enabled = true;
				
				notifyItemChanged(soundSetting);
				notifyItemChanged(volumeSetting);
				saveSettings();
				viewModel.saveProfiles();
				// The warning depends on the sign of minRingingDuration, which this change can flip.
				updateBatteryWarning();
			}
			break;

		case 3:
			if (resultCode == Activity.RESULT_OK)
			{
				vibrationSetting.checked = true;
				notifyItemChanged(vibrationSetting);
				
				saveSettings();
				viewModel.saveProfiles();
			}
			break;
			
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// When the helper reports the result as handled, the permission state is checked again.
		if (PermissionHelper.handleResult(this, requestCode, permissions, grantResults))
			viewModel.repo.permissions.checkPermissions();
	}
	
	@Override
	public final boolean onItemLongClick(PrefBase pref, int index, View view)
	{
		// A long click on a switch that is off opens its proposal dialog and returns false; the
		// switch is turned on only later, in onActivityResult. Any other row, or a switch already
		// on, returns true.
		if (pref == silentSetting && !silentSetting.checked)
		{
			AlertDialogFragment
				.newInstance
				(
					1, index,
					getString(pref.titleRes), getString(pref.summaryRes), R.string.notification_proposal,
					pref.icon, R.string.notification_permission, R.string.ok
				)
				.showTo(this, "1");
			
			return false;
		}
		else if (pref == soundSetting && !soundSetting.checked)
		{
			AlertDialogFragment
				.newInstance
				(
					2, index,
					getString(pref.titleRes), getString(pref.summaryRes), 0,
					pref.icon, R.string.notification_permission, R.string.ok
				)
				.showTo(this, "2");
			
			return false;
		}
		else if (pref == vibrationSetting && !vibrationSetting.checked)
		{
			AlertDialogFragment
				.newInstance
				(
					3, index,
					getString(R.string.repeat_options), getString(pref.titleRes), R.string.notification_proposal,
					pref.icon, R.string.notification_permission, R.string.ok
				)
				.showTo(this, "3");
	
			return false;
		}
		
		return true;
	}
	
	@Override
	public final boolean onItemPreview(PrefBase pref)
	{
		return true;
	}
	
	@Override
	public final void onItemChecked(PrefBase pref)
	{
		// saveSettings reads only the checked flags and values, not the enabled flags updated
		// below.
		saveSettings();
		viewModel.saveProfiles();
		
		// The rows that hang on a switch follow it at once, as loadSettings sets them.
		notificationSetting.enabled = lightSetting.enabled = vibrateSetting.checked;
		volumeSetting.enabled = soundSetting.checked;
		snoozeSetting.enabled = repeatSetting.checked;
		notifyAdapter();
		
		// Of the switches here, only sound feeds updateBatteryWarning's condition.
		if (pref == soundSetting)
			updateBatteryWarning();
	}
	
	/**
	 * Appends to visibleItems rather than replacing it. A settings.type outside 1 to 4 adds no
	 * extra rows, leaving allItems as the shared rows followed by three separators.
	 */
	public final void initSettingItems()
	{
		vibrateSetting = new CheckPreference(R.string.notification_vibrate, R.string.notification_vibrate_tip, 2);
		notificationSetting = new SeekPreference();
		notificationSetting.minValue = 0;
		notificationSetting.maxValue = 0;
		notificationSetting.type = 9;
		lightSetting = new LevelPreference();
		lightSetting.level = 254;
		lightSetting.type = 10;
		
		silentSetting = new CheckPreference(R.string.hidden, R.string.hidden_tip, 0);
		soundSetting = new CheckPreference(R.string.notification_sound_title, R.string.notification_sound_text, 1);
		
		volumeSetting = new SeekBarPref(0, 500, 30000, 500, 1000, 1, getString(R.string.notification_seconds));
		vibrationSetting = new CheckPreference(R.string.repeat_vibration_title, 0, 0);
		
		repeatSetting = new CheckPreference(R.string.repeat_signal, R.string.repeat_signal_text, 1);
		snoozeSetting = new SeekBarPref(0, 5, 95, 5, 1, 0, "%");
		
		// The warning row's text is built here with the rationale for permission 4, but the row
		// enters the list only through updateBatteryWarning.
		batteryWarningItem = new ActionItem(getString(R.string.battery_optimization_soundless, PermissionHelper.getRationale(ReminderSettingsFragment.this, 4)));
		
		vibrateSetting.icon = R.drawable.ic_broken_image_24dp;
		notificationSetting.icon = android.R.color.transparent;
		lightSetting.icon = android.R.color.transparent;
		silentSetting.icon = R.drawable.ic_visibility_off_24dp;
		soundSetting.icon = R.drawable.ic_notifications_off_24dp;
		volumeSetting.icon = android.R.color.transparent;
		vibrationSetting.icon = R.drawable.ic_visibility_off_24dp;
		repeatSetting.icon = R.drawable.ic_library_music_24dp;
		snoozeSetting.icon = android.R.color.transparent;
		
		silentSetting.showDialog = soundSetting.showDialog = vibrationSetting.showDialog = MyApp.rtlLayout;
		
		activeItems = new ItemList();
		allItems = new ItemList();
		
		// active item list
		{
			activeItems.addSeparator();
			activeItems.add(vibrateSetting);
			activeItems.add(notificationSetting);
			activeItems.add(lightSetting);
			
			// allItems takes a copy of the shared rows now, so the separator added to activeItems
			// next is not in allItems.
			allItems.addAll(activeItems);
		}
		
		{
			activeItems.addSeparator();
			allItems.addSeparator();
			allItems.addSeparator();
			
			switch (settings.type)
			{
			case 1:
				allItems.add(silentSetting);
				allItems.add(soundSetting);
				allItems.add(volumeSetting);
				allItems.addHeader(R.string.repeat_options);
				allItems.add(vibrationSetting);
				allItems.add(repeatSetting);
				allItems.add(snoozeSetting);
				break;

			case 2:
				allItems.addHeader(R.string.repeat_options);
				allItems.add(vibrationSetting);
				allItems.add(repeatSetting);
				allItems.add(snoozeSetting);
				break;

			case 3:
				allItems.add(silentSetting);
				allItems.addHeader(R.string.repeat_options);
				allItems.add(vibrationSetting);
				allItems.add(repeatSetting);
				allItems.add(snoozeSetting);
				break;

			case 4:
				allItems.add(silentSetting);
				allItems.addHeader(R.string.repeat_options);
				allItems.add(vibrationSetting);
				break;
			}
			
			allItems.addSeparator();
		}
		
		visibleItems.addAll(settings.muted ? allItems : activeItems);
	}
	
	/**
	 * Save all required notification parameters.
	 * */
	public final void saveSettings()
	{
		settings.timeLimit = vibrateSetting.checked;
		settings.timeStart = notificationSetting.minValue;
		settings.timeStop = notificationSetting.maxValue;
		settings.days = lightSetting.level;
		
		settings.lockedScreen = silentSetting.checked;
		// A switch and its value share one int: the value when on, its negative when off. For
		// example, volume 3000 with sound off stores -3000.
		settings.minRingingDuration = soundSetting.checked ? volumeSetting.currentValue : -volumeSetting.currentValue;
		
		settings.stopBy = vibrationSetting.checked ? 1 : 0;
		settings.batteryLevel = repeatSetting.checked ? snoozeSetting.currentValue : -snoozeSetting.currentValue;
	}
	
	/**
	 * Load all required notification parameters.
	 * */
	public final void loadSettings()
	{
		int minVolume = settings.minRingingDuration;
		// The sign gives the switch and the magnitude gives the value, so -3000 loads as off with
		// 3000, and a stored 0 loads as off with 0.
		boolean beep = minVolume > 0;
		if (minVolume <= 0) minVolume = -minVolume;
		
		int offset = settings.batteryLevel;
		boolean offBeep = offset > 0;
		if (offset <= 0) offset = -offset;
		
		boolean light = settings.timeLimit;
		vibrateSetting.checked = light;
		notificationSetting.enabled = light;
		notificationSetting.minValue = settings.timeStart;
		notificationSetting.maxValue = settings.timeStop;
		lightSetting.enabled = light;
		lightSetting.level = settings.days;
		
		silentSetting.checked = settings.lockedScreen;
		soundSetting.checked = beep;
		volumeSetting.currentValue = minVolume;
		volumeSetting.enabled = beep;
		
		vibrationSetting.checked = settings.stopBy == 1;
		repeatSetting.checked = offBeep;
		snoozeSetting.currentValue = offset;
		snoozeSetting.enabled = offBeep;
	}
	
	public final void updateBatteryWarning()
	{
		// indexOf gives -1 while the warning is absent, so the row is inserted at most once and
		// removed only when present.
		int index = visibleItems.indexOf(batteryWarningItem);
		
		if (permissionHelper.phoneGranted == false
			&& (settings.calls || settings.sms || settings.mms)
			&& settings.muted
			&& settings.minRingingDuration > 0
		)
		{
			if (index < 0)
			{
				// The warning goes right after the volume row. When that row is not listed,
				// indexOf returns -1 and the warning lands at position 0.
				index = visibleItems.indexOf(volumeSetting) + 1;
				visibleItems.add(index, batteryWarningItem);
				adapter.notifyItemRangeInserted(index, 1);
			}
		}
		else if (index >= 0)
		{
			visibleItems.remove(index);
			adapter.notifyItemRangeRemoved(index, 1);
		}
	}
}
