/*
 * Settings screen that builds its list of preference items once both the reminder settings and the
 * profile list are available. Each user choice is then written back to settingsState, followed by
 * a call to settingsViewModel.setPosition with a per-setting number. onCreate filters the bundled
 * locale list against the locales the platform reports and obtains the view model.
 * buildPreferences creates the items, choosing notification controls by API level and probing the
 * camera for a front flash. onItemChecked applies theme, status-bar, language, flash and LED
 * choices; a language change also rewrites words inside profile names.
 */
package app.reminder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.reminder.ui.ActionItem;
import app.reminder.ui.ChoicePref;
import app.reminder.ui.CheckPreference;
import app.reminder.ui.PrefBase;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.MyWidget;
import com.zenvalia.ProfReminder.R;

import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SettingsFragment2 extends BaseItemFragment {

	/**
	 * View model that owns the repository observed in onCreate and saves profiles.
	 */
	public MainViewModel settingsViewModel;
	/**
	 * Profile list; buildPreferences waits until it is set, and a language change edits the names
	 * in it.
	 */
	public NamedList items;

	public ReminderSettings settingsState;
    /**
     * Filtered locale labels, with the same length and order as localeCodes.
     */
    public String[] localeNames;
    /**
     * Codes that match localeNames by index; the entry at index 0 is always kept.
     */
    public String[] localeCodes;
    /**
     * Holds 0..n-1, so a ChoicePref selection is directly an index into localeCodes.
     */
    public int[] localeIndexes;
	/**
	 * Language code compared against the new selection, so choosing the current language does
	 * nothing.
	 */
	public String localeTag;

    public ChoicePref countPref;
	public CheckPreference switchPref;
	public ChoicePref channelPref;
	public ActionItem notificationChannelPref;

	public ActionItem infoPref;
	public ChoicePref flashModePref;
	public ChoicePref sdkPref;
    public ChoicePref localePref;

    /**
     * Application context, used for toasts and restarts that can outlive this fragment.
     */
    public Context appContext;

	/**
	 * Created lazily and reused, so repeated flash failures update one toast instead of creating a
	 * new one each time.
	 */
	public Toast toast = null;

	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode) {

			// The summary is recomputed from settingsState.flashMode, so the setting changed
			// elsewhere shows here without rebuilding the list.
			case 1:
				// -1 == RESULT_OK
				if (resultCode == Activity.RESULT_OK) {
					infoPref.summary = getAndroidVersionLabel();
					notifyItemChanged(infoPref);
				}
				break;

			case 2:
				// Channel settings exist only on API 26+, so the result is ignored below that; 2
				// is the id given to the AlertDialogFragment in onItemLongClick.
				if (resultCode == Activity.RESULT_OK && Build.VERSION.SDK_INT >= 26) {
					// Opens the system settings page for this app's "channel_main" notification
					// channel.
					Intent i = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
						.putExtra("android.provider.extra.APP_PACKAGE", "com.zenvalia.ProfReminder")
						.putExtra("android.provider.extra.CHANNEL_ID", "channel_main");
					startActivity(i);
				}
				break;

			default:
				// Other request codes go to the base class.
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        appContext = requireActivity().getApplicationContext();

        // 1. Получаем массивы из ресурсов
        String[] allNames = getResources().getStringArray(R.array.locale_names);
        String[] allCodes = getResources().getStringArray(R.array.locale_values);

        // 2. Собираем список локалей, которые поддерживает система
        ArrayList<String> supportedTags = new ArrayList<>();

        // Builds a tag of language, or language-country, plus a language-country-script form when
        // a script is set; e.g. en_GB gives "en-GB" and a bare "fr" gives "fr". These are matched
        // as exact strings against locale_values entries.
        for (Locale loc : Locale.getAvailableLocales()) {
            String lang = loc.getLanguage(); // ru, en, etc.
            String country = loc.getCountry(); // RU, GB, etc.
            String script = loc.getScript(); // Hans (Simplified), Hant (Traditional), etc.

            // Добавляем язык или язык со страной
            if (country.isEmpty()) supportedTags.add(lang);
            else supportedTags.add(lang + "-" + country);

            // Если для языка указан скрипт, добавляем его
            if (!script.isEmpty()) supportedTags.add(lang + "-" + country + "-" + script);
        }

        // 3. Фильтруем массивы. Пункт с индексом 0 включаем всегда.
        ArrayList<String> filtNames = new ArrayList<>();
        ArrayList<String> filtCodes = new ArrayList<>();

        // allCodes is indexed up to allNames' length, so both resource arrays must have the same
        // size.
        for (int i = 0; i < allNames.length; i++) {
            String code = allCodes[i];

            // Добавляем пункт, если это индекс 0
            // или если этот код есть в списке локалей системы
            if (i == 0 || supportedTags.contains(code)) {
                filtNames.add(allNames[i]);
                filtCodes.add(allCodes[i]);
            }
        }

        // 4. Переводим в массивы для списка
        localeNames = filtNames.toArray(new String[0]);
        localeCodes = filtCodes.toArray(new String[0]);

        // 5. Генерируем значения для ChoicePref
        localeIndexes = new int[localeNames.length];
        for (int i = 0; i < localeIndexes.length; i++) {
            localeIndexes[i] = i;
        }

        // The same store returns the same MainViewModel instance.
        settingsViewModel = new ViewModelProvider(this).get(MainViewModel.class);

		// The list is built once both have arrived.
		settingsViewModel.repo.profiles.observe(this, new StateObserver2(this, 1));
		settingsViewModel.repo.settings.observe(this, new StateObserver2(this, 0));
	}

	@Override
	public final boolean onItemLongClick(PrefBase pref, int position, View view) {
		// Id 1 matches the request code that onActivityResult handles by refreshing this item's
		// summary.
		if (pref == infoPref) {
			FlashSettingsDialog dialog = FlashSettingsDialog.newInstance(1);
			dialog.show(getParentFragmentManager(), "1");
			return false;
		}

		else if (pref == notificationChannelPref && Build.VERSION.SDK_INT >= 26) {
			// Dialog id 2 pairs with request code 2 in onActivityResult, which opens the channel's
			// system settings on an OK result.
			AlertDialogFragment dialog = AlertDialogFragment.newInstance(2,
				0, null, getString(R.string.dialog_notification_hide), 0, 0,
				android.R.string.ok, R.string.menu_go_to_notification_settings);

			dialog.show(getParentFragmentManager(), "FRAGMENT_TAG_HIDE_NOTIFICATION");
		}

		return true;
	}

	@Override
	public final void onItemChecked(PrefBase pref) {
		if (pref == countPref) {
			// The selection holds the shown_flags value picked in the list, not its position.
			settingsState.theme = countPref.selection;
			
			settingsViewModel.setPosition(20);
			MyApp.applyTheme(settingsState);

			SettingsHelper.openMainActivity(appContext);
		}

		else if (pref == channelPref) {
			// Available only on API less than 26
			if (Build.VERSION.SDK_INT < 26) {
				// Selection 0 turns the icon off; below API 24 the priority switch is usable only
				// while an icon mode above 0 is set.
				boolean b = channelPref.selection > 0;
	
				// Android 6 and below
				if (Build.VERSION.SDK_INT < 24) {
					switchPref.enabled = b;
				}
	
				// Redraws the list so the switch's new enabled state shows.
				notifyAdapter();
	
				settingsState.statusBarIconMode = channelPref.selection;
				settingsViewModel.setPosition(18);

				showRestartToast();
			}
		}

		else if (pref == switchPref) {
			// Available only on API less than 24
			if (Build.VERSION.SDK_INT < 24) {
				// Stored as 1 or 0 rather than as a boolean.
				settingsState.statusBarIconPriority = switchPref.checked ? 1 : 0;
				settingsViewModel.setPosition(19);

				showRestartToast();
			}
		}

		else if (pref == localePref) {
            String selectedCode = localeCodes[localePref.selection];

            // 1. Если выбранный язык отличается от текущего
            if (!selectedCode.equals(localeTag)) {

                // 2. Читаем строки в текущей локали
				String target_day = getString(R.string.action_day);
				String target_hour = getString(R.string.action_hour);
				String target_minute = getString(R.string.action_minute);
				String target_weekday = getString(R.string.action_weekday);
				String target_notification = getString(R.string.msg_notification);
				String target_neverlate = getString(R.string.action_neverlate);
				String target_later = getString(R.string.action_later);

                // 3. Применяем выбранную пользователем локаль к приложению
				if (PatternCodec.applyLocale(appContext, selectedCode)) {
					// Tag and setting change only on success; on failure both keep their old
					// values and a toast names the code.
					localeTag = selectedCode;
					settingsState.language = selectedCode;

					settingsViewModel.setPosition(3);
					MyApp.applyLanguage(settingsState);

					// Cleared together with PrefBase.cache, so nothing computed under the old
					// locale is reused.
					SettingsHelper.weekdayNames = null;
					SettingsHelper.weekdayInitials = null;
					SettingsHelper.weekdayMasks = null;

					PrefBase.cache.clear();

					// read strings in the NEW locale
					Resources res = PatternCodec.getLocalizedResources(requireContext(), selectedCode);
					String new_day = res.getString(R.string.action_day);
					String new_hour = res.getString(R.string.action_hour);
					String new_minute = res.getString(R.string.action_minute);
					String new_weekday = res.getString(R.string.action_weekday);
					String new_notification = res.getString(R.string.msg_notification);
					String new_neverlate = res.getString(R.string.action_neverlate);
					String new_later = res.getString(R.string.action_later);

					NamedList list = items;
					boolean changed = false;

					for (int i = 0, cnt = list.size(); i < cnt; i++) {
						NotificationSettings ns = list.get(i);

						// Each word is replaced only as a whole word between \b boundaries. E.g.
						// if action_hour read "hour" before and "Stunde" after, a name "1 hour"
						// becomes "1 Stunde" while "hourly" stays.
						String newText = ns.name.replaceAll("\\b" + target_day + "\\b", new_day)
                            .replaceAll("\\b" + target_hour + "\\b", new_hour)
                            .replaceAll("\\b" + target_minute + "\\b", new_minute)
                            .replaceAll("\\b" + target_weekday + "\\b", new_weekday)
                            .replaceAll("\\b" + target_notification + "\\b", new_notification)
                            .replaceAll("\\b" + target_neverlate + "\\b", new_neverlate)
                            .replaceAll("\\b" + target_later + "\\b", new_later);

						if (!ns.name.equals(newText)) {
							ns.name = newText;
							changed = true;
						}
					}
					// Profiles are saved once, and only if at least one name changed.
					if (changed) {
						settingsViewModel.saveProfiles();
					}

					// The widget is asked to refresh and the main activity reopened after the
					// language switch.
					MyWidget.requestUpdate(appContext);
					SettingsHelper.openMainActivity(appContext);
                }

                else {
                    Toast.makeText(requireActivity(), "Can't set locale " + selectedCode, Toast.LENGTH_LONG).show();
                }
            }
        }

        else if (pref == flashModePref) {
			settingsState.flashIndex = flashModePref.selection;
			
			settingsViewModel.setPosition(21);

			// Test pattern handed to VibrationPlayer with the new controller, so the chosen flash
			// level is tried at once.
			long[] pattern = new long[] {0, 300};

			// init FlashController with a new level
			FlashController fc = FlashController.create(MyApp.appContext, settingsState.flashMode, settingsState.flashIndex);

			// A null controller skips the open check but is still passed to VibrationPlayer.
			if (fc != null && !fc.open()) {
				if (toast == null) toast = Toast.makeText(requireActivity(), "", Toast.LENGTH_LONG);
				toast.setText("Can't open flash");
				toast.show();
			}

			new VibrationPlayer().start(fc, true, pattern);
		}

		else if (pref == sdkPref) {
			// sdkPref choices map to the values 0, 1 and 2.
			settingsState.ledMode = sdkPref.selection;

			settingsViewModel.setPosition(22);
		}
	}

	public final void buildPreferences() {
		// Called from both observers. It returns until settings and profiles have both arrived,
		// and once visibleItems is filled, later calls do nothing.
		if (settingsState == null) return;
		if (items == null) return;
		if (!visibleItems.isEmpty()) return;

		Resources res = getResources();
		// Four labels from two format strings, each with 1 and 2; shown_flags supplies the value
		// for each label in the same order.
		String value[] = new String[] {
			res.getString(R.string.label_time_shown_1, 1), res.getString(R.string.label_time_shown_1, 2),
			res.getString(R.string.label_time_shown_2, 1), res.getString(R.string.label_time_shown_2, 2),
		};
		int flags[] = res.getIntArray(R.array.shown_flags);

		String[] channelNames = res.getStringArray(R.array.channel);
		int[] channelValues = res.getIntArray(R.array.channel_val);

		String[] flash2 = res.getStringArray(R.array.flash_modes);
		int[] flash1 = res.getIntArray(R.array.flash_values);

		final int sdk = Build.VERSION.SDK_INT;

		// Labels for the values 0, 1 and 2 in sdk1; the third is the native label with " 2"
		// appended.
		String sdk2[] = new String[3];
		sdk2[0] = getString(R.string.setting_flash_other_app);
		sdk2[1] = getString(R.string.setting_flash_android_native);
		sdk2[2] = getString(R.string.setting_flash_android_native) + " 2";
		int sdk1[] = new int[] {0, 1, 2};

		localePref = new ChoicePref(R.string.settings_locale, localeNames, localeIndexes);
		countPref = new ChoicePref(R.string.settings_shown_count, value, flags);
		infoPref = new ActionItem(R.string.setting_notifications, 0);
		flashModePref = new ChoicePref(R.string.setting_flash, flash2, flash1);
		sdkPref = new ChoicePref(R.string.setting_notifications, sdk2, sdk1);

		localePref.icon = R.drawable.ic_language;
		countPref.icon = R.drawable.ic_count;
		infoPref.icon = R.drawable.ic_info;
		flashModePref.icon = android.R.color.transparent;
		sdkPref.icon = R.drawable.ic_volume;

		visibleItems.addSeparator();

		// add elements here
		visibleItems.add(localePref);
		visibleItems.add(countPref);

		visibleItems.addHeader(R.string.label_notification);

		// Android 8 and above
		if (sdk >= 26) {
			// API 26+ shows a channel action item; below that a ChoicePref picks the status-bar
			// icon mode.
			notificationChannelPref = new ActionItem(R.string.channel_name, R.string.action_create_channel);
			notificationChannelPref.icon = R.drawable.ic_channel;
			visibleItems.add(notificationChannelPref);
		}
		// Android 7 and below
		else {
			channelPref = new ChoicePref(R.string.channel_name, channelNames, channelValues);
			channelPref.icon = R.drawable.ic_channel;
			channelPref.dialogKey = "(" + getString(R.string.command_long_click) + ")";
			visibleItems.add(channelPref);
		}

		// Android 6 and below
		if (sdk < 24) {
			// Created only below API 24; the state set at the end of this method uses the same SDK
			// check, so it is not touched when the switch is null.
			switchPref = new CheckPreference(R.string.pref_channel_switch, R.string.action_create_channel, 0);
			switchPref.icon = android.R.color.transparent;
			visibleItems.add(switchPref);
		}

		// Flash

		if (MyApp.hasCameraFlash) {
			visibleItems.addHeader(R.string.setting_flash);
			visibleItems.add(infoPref);

			// level: 0 - no flash, > 0 - flash present, < 0 - not detected yet
			if (FlashController.cachedLevel != 0) {
				if (FlashController.cachedLevel > 0) {
					visibleItems.add(flashModePref);
				}
				else {
					String manufacturer = Build.MANUFACTURER;

					// models treated as having a flash
					if (manufacturer.equalsIgnoreCase("ulefone") && Build.MODEL.equals("Be Touch 2")
							|| manufacturer.equalsIgnoreCase("samsung") && Build.MODEL.equals("SM-J330F")
							|| manufacturer.equalsIgnoreCase("samsung") && Build.MODEL.equals("SM-J701F")) {
						FlashController.cachedLevel = 1;
						visibleItems.add(flashModePref);
					}
					else {
						// Camera2: front camera with a flash unit
						CameraManager manager = (CameraManager) MyApp.appContext.getSystemService(Context.CAMERA_SERVICE);
						// Stays -1 if there is no camera service or the id list cannot be read. It
						// becomes 0 once the ids are scanned, and 1 at the first front camera that
						// reports a flash unit.
						int level = -1;

						if (manager != null) {
							String[] cameraIds = null;
							try {
								cameraIds = manager.getCameraIdList();
							} catch (CameraAccessException ex) { }

							if (cameraIds != null) {
								level = 0;
								for (String cameraId : cameraIds) {
									CameraCharacteristics characteristics;
									try {
										characteristics = manager.getCameraCharacteristics(cameraId);
									} catch (CameraAccessException e) {
										continue;
									}
									Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
									if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
										Boolean available = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);

										if (available != null && available) {
											level = 1;
											break;
										}
									}
								}
							}
						}
						FlashController.cachedLevel = level;

						// Camera2 found no front flash, so the legacy camera API is asked as well.
						if (level != 1) {
							// Camera1: flash modes of camera #1
							int frontFlash = 0;

							// With one camera or none, camera 1 is not opened and frontFlash stays
							// 0.
							if (Camera.getNumberOfCameras() > 1) {
								Camera cam = null;
								boolean opened = true;
								try {
									// A failed open leaves -1, so the probe runs again on the next
									// build.
									cam = Camera.open(1);
								} catch (RuntimeException ex) {
									String msg = "Camera1_IsHaveFrontFlash() Camera.open() ERROR=" + ex.getMessage();
									if (SettingsHelper.loggingEnabled) SettingsHelper.logFormatted("#87 %s", msg);
									frontFlash = -1;
									opened = false;
								}

								if (opened) {
									List<String> flashModes;
									boolean hasParams;
									try {
										flashModes = cam.getParameters().getSupportedFlashModes();
										hasParams = true;
									} catch (Exception ex) {
										String msg = "Camera1_IsHaveFrontFlash() cam.getParameters() ERROR=" + ex.getMessage();
										if (SettingsHelper.loggingEnabled) SettingsHelper.logFormatted("#87 %s", msg);
										flashModes = null;
										hasParams = false;
									}

									try {
										// Released before the modes are examined, so the camera is
										// freed even when reading its parameters failed.
										cam.release();
									} catch (Exception ex) {
										String msg = "Camera1_IsHaveFrontFlash() cam.release() ERROR=" + ex.getMessage();
										if (SettingsHelper.loggingEnabled) SettingsHelper.logFormatted("#87 %s", msg);
									}

									if (hasParams && flashModes != null) {
										for (String mode : flashModes) {
											// Either mode shows that the front camera can light
											// its flash.
											if (mode.equals("on") || mode.equals("torch")) {
												frontFlash = 1;
												break;
											}
										}
									}
								}
							}
							// Overwrites the Camera2 result. E.g. Camera2 gives 0, two cameras
							// exist and camera 1 lists "torch", so the level becomes 1 and
							// flashModePref is added below.
							FlashController.cachedLevel = frontFlash;
						}

						if (FlashController.cachedLevel > 0) {
							visibleItems.add(flashModePref);
						}
					}
				}
			}
		}

		visibleItems.addSeparator();

		// Stays -1 when localeTag is not among the filtered codes.
		int selectedLangIndex = -1;
        for (int i = 0; i < localeCodes.length; i++) {
            if (localeCodes[i].equals(localeTag)) {
                selectedLangIndex = i;
                break;
            }
        }

		countPref.selection = settingsState.theme;

		// Android 6 and below
		if (Build.VERSION.SDK_INT < 24) {
			// Mirrors onItemChecked: the switch is enabled only while an icon mode above 0 is set.
			switchPref.enabled = settingsState.statusBarIconMode > 0;
			switchPref.checked = settingsState.statusBarIconPriority > 0;
		}

		// Android 7 and below 
		if (Build.VERSION.SDK_INT < 26) {
			channelPref.selection = settingsState.statusBarIconMode;
		}

		infoPref.summary = getAndroidVersionLabel();

		flashModePref.selection = settingsState.flashIndex;
		sdkPref.selection = settingsState.ledMode;
		localePref.selection = selectedLangIndex;
	}

	public final void showRestartToast() {
		// The toast appears only when settingsState.active is false; its text joins three strings.
		if (!settingsState.active) {
			Toast.makeText(appContext, 
				getString(R.string.dialog_allow_save_param) + getString(R.string.action_or) + " " + getString(R.string.reconnect), Toast.LENGTH_SHORT).show();
		}
	}

	public final String getAndroidVersionLabel() {
		int type = settingsState.flashMode;

		switch (type) {
            default:
                // Any other mode shows the native label and its number; e.g. mode 3 gives the
                // native label followed by " 3".
                return String.format("%s %d", getString(R.string.setting_flash_android_native), type);
            // Mode 6 gets the other-app label marked for Android 6+, and mode 0 gets it bare.
            case 6:return getString(R.string.setting_flash_other_app) + " (Android 6+)";
            case 0:return getString(R.string.setting_flash_other_app);
        }
    }
}
