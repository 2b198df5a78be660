package app.reminder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.f0_2;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;

import app.reminder.ui.ActionItem;
import app.reminder.ui.CheckPreference;
import app.reminder.ui.ItemList;
import app.reminder.ui.LevelPreference;
import app.reminder.ui.PrefBase;
import app.reminder.ui.SeekBarPref;
import app.reminder.ui.SeekPreference;
import extras.EmptyExtras;
import provider.ViewModelFetcher;
import runtime.ClassRef;
import runtime.ClassRefs;
import runtime.NullChecks;

/**
 * Notification options for a profile. Both item lists are built from the settings already loaded,
 * so settings must be set before initSettingItems runs.
 */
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
	
	public ItemList activeItems = null, allItems = null;
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		f0_2 store = getViewModelStore();
		d0_2 factory = getDefaultViewModelProviderFactory();
		EmptyExtras extras = EmptyExtras.INSTANCE;
		NullChecks.checkParameter(factory, "factory");
		NullChecks.checkParameter(extras, "defaultCreationExtras");
		ViewModelFetcher fetcher = new ViewModelFetcher(store, factory, extras);
		ClassRef modelClass = ClassRefs.of(MainViewModel.class);
		String className = modelClass.getQualifiedName();
		// Local and anonymous classes have no qualified name, so there would be no key to store
		// the model under.
		if (className == null)
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		// This is the key the default ViewModelProvider uses, so other lookups of MainViewModel in
		// this store share the same instance.
		viewModel = (MainViewModel) fetcher.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
		
		((AppLiveData) viewModel.state.settings).observe(this, new FragmentObserver(this, 0));
		((AppLiveData) viewModel.state.permissionStatus).observe(this, new FragmentObserver(this, 1));
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The request codes 1, 2 and 3 match the first argument of the dialogs opened in
		// onItemLongClick. Only RESULT_OK enables the option.
		switch (requestCode)
		{
		case 1:
			if (resultCode == Activity.RESULT_OK)
			{
				silentSetting.checkable = true;
				
				notifyItemChanged(silentSetting);
				saveSettings();
				viewModel.saveProfiles();
			}
			break;
			
		case 2:
			if (resultCode == Activity.RESULT_OK)
			{
				soundSetting.checkable = true;
				volumeSetting.enabled = true;
				
				notifyItemChanged(soundSetting);
				notifyItemChanged(volumeSetting);
				saveSettings();
				viewModel.saveProfiles();
				// The warning depends on the sign of minPriority, which this change can flip.
				updateBatteryWarning();
			}
			break;

		case 3:
			if (resultCode == Activity.RESULT_OK)
			{
				vibrationSetting.checkable = true;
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
		if (PermissionHelper.handleResult(this, requestCode, permissions, grantResults))
			((AppLiveData) viewModel.state.permissionStatus).checkPermissions();
	}
	
	@Override
	public final boolean onItemLongClick(PrefBase pref, int index, View view)
	{
		if (pref == silentSetting && !silentSetting.checkable)
		{
			AlertDialogFragment
				.newInstance
				(
					1, index,
					getString(pref.titleResId), getString(pref.summaryResId), R.string.notification_proposal,
					pref.requestCode, R.string.notification_permission, R.string.ok
				)
				.show(getParentFragmentManager(), "1");
			
			// Returns false when an explanation dialog was opened instead, and true otherwise.
			return false;
		}
		else if (pref == soundSetting && !soundSetting.checkable)
		{
			AlertDialogFragment
				.newInstance
				(
					2, index,
					getString(pref.titleResId), getString(pref.summaryResId), 0,
					pref.requestCode, R.string.notification_permission, R.string.ok
				)
				.show(getParentFragmentManager(), "2");
			
			return false;
		}
		else if (pref == vibrationSetting && !vibrationSetting.checkable)
		{
			AlertDialogFragment
				.newInstance
				(
					3, index,
					getString(R.string.repeat_options), getString(pref.titleResId), R.string.notification_proposal,
					pref.requestCode, R.string.notification_permission, R.string.ok
				)
				.show(getParentFragmentManager(), "3");
	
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
		saveSettings();
		viewModel.saveProfiles();
		
		if (pref == soundSetting)
			updateBatteryWarning();
	}
	
	public final void initSettingItems()
	{
		vibrateSetting = new CheckPreference(R.string.notification_vibrate, R.string.notification_vibrate_tip, 2);
		notificationSetting = new SeekPreference();
		notificationSetting.minValue = 0;
		notificationSetting.maxValue = 0;
		notificationSetting.rowType = 9;
		lightSetting = new LevelPreference();
		lightSetting.level = 254;
		lightSetting.rowType = 10;
		
		silentSetting = new CheckPreference(R.string.hidden, R.string.hidden_tip, 0);
		soundSetting = new CheckPreference(R.string.notification_sound_title, R.string.notification_sound_text, 1);
		
		// The sound and repeat settings are not stored as flags. See the sign encoding in
		// saveSettings.
		volumeSetting = new SeekBarPref(0, 500, 30000, 500, 1000, 1, getString(R.string.notification_seconds));
		vibrationSetting = new CheckPreference(R.string.repeat_vibration_title, 0, 0);
		
		repeatSetting = new CheckPreference(R.string.repeat_signal, R.string.repeat_signal_text, 1);
		snoozeSetting = new SeekBarPref(0, 5, 95, 5, 1, 0, "%");
		
		batteryWarningItem = new ActionItem(getString(R.string.battery_optimization_soundless, PermissionHelper.getRationale(ReminderSettingsFragment.this, 4)));
		
		// Despite the field name, these values are drawable and color resource ids.
		vibrateSetting.requestCode = R.drawable.ic_broken_image_24dp;
		notificationSetting.requestCode = android.R.color.transparent;
		lightSetting.requestCode = android.R.color.transparent;
		silentSetting.requestCode = R.drawable.ic_visibility_off_24dp;
		soundSetting.requestCode = R.drawable.ic_notifications_off_24dp;
		volumeSetting.requestCode = android.R.color.transparent;
		vibrationSetting.requestCode = R.drawable.ic_visibility_off_24dp;
		repeatSetting.requestCode = R.drawable.ic_library_music_24dp;
		snoozeSetting.requestCode = android.R.color.transparent;
		
		silentSetting.showDialog = soundSetting.showDialog = vibrationSetting.showDialog = MyApp.rtlLayout;
		
		activeItems = new ItemList();
		allItems = new ItemList();
		
		// active item list
		{
			activeItems.addSeparator();
			activeItems.add(vibrateSetting);
			activeItems.add(notificationSetting);
			activeItems.add(lightSetting);
			
			allItems.addAll(activeItems);
		}
		
		{
			// activeItems gets one separator here and allItems two, so activeItems stays the same
			// as the start of allItems.
			activeItems.addSeparator();
			allItems.addSeparator();
			allItems.addSeparator();
			
			// Values other than 1 to 4 add nothing between the separators.
			switch (settings.lockscreenVisibility)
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
		settings.lightsEnabled = vibrateSetting.checkable;
		settings.lightOffMs = notificationSetting.minValue;
		settings.snoozeMs = notificationSetting.maxValue;
		settings.alpha = lightSetting.level;
		
		settings.hidden = silentSetting.checkable;
		// The sign stores the checkbox and the magnitude stores the value. For example, 3000 with
		// sound off is saved as -3000. A value of 0 always reloads as unchecked.
		settings.minPriority = soundSetting.checkable ? volumeSetting.currentValue : -volumeSetting.currentValue;
		
		// Vibration is stored as 1 when checked and 0 otherwise, and only 1 reads back as checked.
		settings.revision = vibrationSetting.checkable ? 1 : 0;
		settings.offset = repeatSetting.checkable ? snoozeSetting.currentValue : -snoozeSetting.currentValue;
	}
	
	/**
	 * Load all required notification parameters.
	 * */
	public final void loadSettings()
	{
		int minVolume = settings.minPriority;
		// Example: -3000 loads as sound off with volume 3000. The same decoding applies to offset
		// and the snooze value below.
		boolean beep = minVolume > 0;
		if (minVolume <= 0) minVolume = -minVolume;
		
		int offset = settings.offset;
		boolean offBeep = offset > 0;
		if (offset <= 0) offset = -offset;
		
		boolean light = settings.lightsEnabled;
		vibrateSetting.checkable = light;
		notificationSetting.enabled = light;
		notificationSetting.minValue = settings.lightOffMs;
		notificationSetting.maxValue = settings.snoozeMs;
		lightSetting.enabled = light;
		lightSetting.level = settings.alpha;
		
		silentSetting.checkable = settings.hidden;
		soundSetting.checkable = beep;
		volumeSetting.currentValue = minVolume;
		volumeSetting.enabled = beep;
		
		vibrationSetting.checkable = settings.revision == 1;
		repeatSetting.checkable = offBeep;
		snoozeSetting.currentValue = offset;
		snoozeSetting.enabled = offBeep;
	}
	
	public final void updateBatteryWarning()
	{
		int index = visibleItems.indexOf(batteryWarningItem);
		
		if (permissionHelper.phoneDenied == false
			&& (settings.bypassDnd || settings.showBadge || settings.vibrationEnabled)
			&& settings.muted
			&& settings.minPriority > 0
		)
		{
			// The index check keeps the item from being inserted twice.
			if (index < 0)
			{
				// The item goes right after volumeSetting. If volumeSetting is not visible,
				// indexOf gives -1 and the item lands at position 0.
				index = visibleItems.indexOf(volumeSetting) + 1;
				visibleItems.add(index, batteryWarningItem);
				// The adapter is told the exact position so that only this row is animated.
				adapter.observable.notifyItemRangeInserted(index, 1);
			}
		}
		else if (index >= 0)
		{
			visibleItems.remove(index);
			adapter.observable.notifyItemRangeRemoved(index, 1);
		}
	}
}
