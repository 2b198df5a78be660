/*
 * Persists the reminder app's notification profiles and reads its older global preferences.
 * loadProfiles reads profiles.xml through readProfiles, which builds each profile from XML tags,
 * repairs it with isValidProfile and then repairs profile ids; when the file is missing, default
 * profiles are built and saved first. saveProfiles writes through writeProfiles into a temporary
 * file that replaces profiles.xml afterwards, and update writes app.xml the same way.
 * encodeRingMode and decodeRingMode translate rule signal values between their stored index and
 * in-memory form through ringModeValues. loadProfiles and saveProfiles are static synchronized on
 * the class and each also takes a file lock, shared for reading and exclusive for writing.
 */
package app.reminder;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public abstract class ProfileStore {
	public static final String[] taskKillerPackages = {
		"com.cleanmaster.mguard", "com.cleanmaster.mguard_x86", "com.cmcm.lite",
		"com.oasisfeng.greenify", "com.oasisfeng.greenify.pro"
	};
	public static final String[] patcherPackages = {
		"cc.madkite.freedom", "com.dimonvideo.luckypatcher",
		"com.chelpus.lackypatch", "com.android.vending.billing.InAppBillingService.LACK"
	};
	public static final String[] wearablePackages = {
		"com.xiaomi.hm.health", "com.getpebble.android.basalt", "com.getpebble.android"
	};
	public static final String[] conflictPackages = {
		"com.cleanmaster.security", "com.calea.echo", "xyz.klinker.messenger",
		"eu.thedarken.sdm", "com.androminigsm.fscifree", "com.ram.chocolate.nm.stable",
		"com.ram.chocolate.nm.premium"
	};
	/**
	 * Maps a stored index to an in-memory mode value: decodeRingMode(i) returns ringModeValues[i]
	 * and encodeRingMode searches for the index. Each of 0 to 15 appears exactly once, so the two
	 * invert each other for those values; for example mode 6 is stored as 3 and read back as
	 * ringModeValues[3], which is 6.
	 */
	public static final int[] ringModeValues = {
		0, 7, 1, 6, 4, 2, 5, 3, 8, 15, 9, 14, 12, 10, 13, 11
	};

	/**
	 * Returns true when the package is installed and carries the system flag or the updated-system
	 * flag; either flag alone is enough, and a package that is not installed gives false.
	 */
	public static boolean isSystemApp(PackageManager pm, String appPackage) {
		PackageInfo appInfo;
		try {
			appInfo = pm.getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return appInfo != null && (appInfo.applicationInfo.flags &
			(ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
	}

	/**
	 * Returns null instead of throwing when the package is not installed, so callers must check
	 * the result.
	 */
	public static ApplicationInfo getApplicationInfoOrNull(PackageManager pm, String appPackage) {
		try {
			return pm.getApplicationInfo(appPackage, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * An empty string stands for a package that is not installed.
	 */
	public static String getVersionName(PackageManager pm, String appPackage) {
		try {
			return pm.getPackageInfo(appPackage, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Returns null when the global preferences file does not exist, checked before the preferences
	 * are opened; otherwise starts from a new ReminderSettings and overrides each field whose key
	 * is stored, so an absent key keeps the field's initial value.
	 */
	public static ReminderSettings loadGlobalSettings() {
		// The path is the shared_prefs folder beside the files directory, where preferences named
		// global are kept as global.xml.
		String fileName = MyApp.appContext.getFilesDir().getParent() + File.separator +
			"shared_prefs" + File.separator + "global.xml";
		if (!new File(fileName).exists()) return null;

		SharedPreferences prefs = MyApp.appContext.getSharedPreferences("global", 0);
		ReminderSettings settings = new ReminderSettings();
		settings.ledWarning = prefs.getBoolean("LedWarning", settings.ledWarning);
		settings.flashWarning = prefs.getBoolean("FlashWarning", settings.flashWarning);
		settings.ttsWarning = prefs.getBoolean("TtsWarning", settings.ttsWarning);
		String s = prefs.getString("WarningOptimizer", "");
		// The stored value is a semicolon-separated list with one entry per segment; copying it
		// into a new ArrayList keeps the result modifiable, since Arrays.asList alone is
		// fixed-size.
		settings.warningOptimizer = s == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split(";")));
		settings.statusBarIconMode = prefs.getInt("StatusBar_IconM", settings.statusBarIconMode);
		settings.statusBarIcon = prefs.getInt("StatusBar_Icon", settings.statusBarIcon);
		settings.statusBarIconPriority = prefs.getInt("StatusBar_IconPriority", settings.statusBarIconPriority);
		settings.firstRun = prefs.getBoolean("FirstRun", settings.firstRun);
		settings.rateRunCount = prefs.getInt("Rate_RunCount", settings.rateRunCount);
		settings.rateRunDate = prefs.getString("Rate_RunDate", settings.rateRunDate);
		settings.addIconStart = prefs.getBoolean("AddIcon_Start", settings.addIconStart);
		settings.addIconStop = prefs.getBoolean("AddIcon_Stop", settings.addIconStop);
		settings.flashMode = prefs.getInt("FlashMode", settings.flashMode);
		settings.flashIndex = prefs.getInt("FlashIndex", settings.flashIndex);
		// These three flags are stored as ints: any nonzero value reads as true, and the current
		// boolean is turned into 1 or 0 to serve as the default.
		settings.flashChooseMethod = prefs.getInt("FlashChooseMethod", settings.flashChooseMethod ? 1 : 0) != 0;
		settings.ledMode = prefs.getInt("LedMode", settings.ledMode);
		settings.extLockscreen = prefs.getInt("ExtLockscreen", settings.extLockscreen ? 1 : 0) != 0;
		s = prefs.getString("ExtLockscreenApps", "");
		// The lockscreen app list is also semicolon-separated and becomes a plain array.
		settings.extLockscreenApps = s.split(";");
		settings.version = prefs.getInt("VersionCode", settings.version);
		settings.stream = prefs.getInt("Stream", settings.stream);
		settings.retries = prefs.getInt("HideBuyPro", settings.retries);
		settings.logEnabled = prefs.getInt("Log", settings.logEnabled ? 1 : 0) != 0;
		settings.lastId = prefs.getInt("Run", settings.lastId);
		settings.active = prefs.getBoolean("ReminderOn", settings.active);
		settings.language = prefs.getString("Lang", settings.language);
		settings.theme = prefs.getInt("Theme", settings.theme);

		// When FirstRun is set, the version is forced to 5004, the same value update
		// writes as ApkVersion.
		if (settings.firstRun) settings.version = 5004;
		return settings;
	}

	/**
	 * Builds an Apps-type profile without time limit: a delay rule of duration 10 followed by a
	 * rule of duration 1800 and interval 30. No id is set; callers assign one with generateId.
	 */
	public static NotificationSettings createAppsProfile() {
		NotificationSettings prof = new NotificationSettings();
		prof.name = MyApp.appContext.getString(R.string.default_profile_apps);
		prof.type = 3; //Apps
		prof.timeLimit = false;
		prof.stopBy = 0;

		// rules is the profile's own list, so entries added here land in prof directly.
		ArrayList<ReminderSettings2> rules = prof.rules;
		ReminderSettings2 entry = new ReminderSettings2();
		entry.frequency = 0;
		entry.duration = 10;
		entry.interval = 10;
		rules.add(entry);
		entry = new ReminderSettings2();
		entry.duration = 1800;
		entry.interval = 30;
		rules.add(entry);

		return prof;
	}

	/**
	 * Builds an OnCall profile that blinks the flash in pattern mode with {0, 200, 200, 200}; its
	 * second rule turns every signal off except flashMask 7, the same values isValidProfile forces
	 * on OnCall rules, so validation leaves them as they are.
	 */
	public static NotificationSettings createFlashProfile() {
		NotificationSettings prof = new NotificationSettings();
		prof.name = MyApp.appContext.getString(R.string.default_profile_flash);
		prof.type = 2; //OnCall
		prof.flashMode = 6; //Pattern
		prof.flashPattern = new long[] { 0, 200, 200, 200 };

		ArrayList<ReminderSettings2> rules = prof.rules;
		ReminderSettings2 entry = new ReminderSettings2();
		entry.frequency = 0;
		// The leading rule has frequency 0, which isValidProfile requires of the first rule; here
		// its duration and interval are both zero.
		entry.duration = 0;
		entry.interval = 0;
		rules.add(entry);
		entry = new ReminderSettings2();
		entry.interval = 0;
		entry.duration = 300;
		entry.ringMode = 0;
		entry.vibrationMode = 0;
		entry.watchVibrationMask = 0;
		entry.screenOn = false;
		entry.flashMask = 7;
		entry.ledMode = 0;
		rules.add(entry);

		return prof;
	}

	/**
	 * Battery profile with batteryFull 100, inside the 51..100 range isValidProfile enforces for
	 * positive values, and vibrationType 4; its second rule repeats every 60 over 300 with watch
	 * vibration and LED off.
	 */
	public static NotificationSettings createBatteryProfile() {
		NotificationSettings prof = new NotificationSettings();
		prof.name = MyApp.appContext.getString(R.string.default_profile_battery);
		prof.type = 4; //Battery
		prof.batteryFull = 100;
		prof.vibrationType = 4;

		ArrayList<ReminderSettings2> rules = prof.rules;
		ReminderSettings2 entry = new ReminderSettings2();
		entry.frequency = 0;
		entry.duration = 10;
		entry.interval = 10;
		rules.add(entry);
		entry = new ReminderSettings2();
		entry.interval = 60;
		entry.duration = 300;
		entry.watchVibrationMask = 0;
		entry.ledMode = 0;
		rules.add(entry);

		return prof;
	}

	/**
	 * Repairs sd in place and returns whether it can be kept; only a type outside 1 to 4 returns
	 * false, and readProfiles then drops the profile. Other problems are corrected, sometimes by
	 * also disabling the profile.
	 */
	public static boolean isValidProfile(NotificationSettings sd) {
		switch (sd.type) {
			case 1: //Call, SMS, MMS
				// A Call/SMS/MMS profile with no trigger is disabled and given the call trigger,
				// so it keeps at least one trigger.
				if (!sd.calls && !sd.sms && !sd.mms) {
					sd.enabled = false;
					sd.calls = true;
				}
				break;
			case 2: //OnCall
				// OnCall profiles drop the locked-screen limit and the ringtone and always use
				// flash pattern mode; a missing pattern or one with fewer than four values is
				// replaced by the default one.
				sd.lockedScreen = false;
				sd.ringtoneUri = null;
				sd.flashMode = 6;
				if (sd.flashPattern == null || sd.flashPattern.length < 4)
					sd.flashPattern = new long[] { 0, 200, 200, 200 };
				break;
			case 3: //Apps
				break;
			case 4: //Battery
				// batteryFull is signed: a positive value is clamped into 51..100 and zero or a
				// negative one into -100..-51. For example 30 becomes 51, 120 becomes 100, and 0
				// takes the second branch and becomes -51.
				if (sd.batteryFull > 0) {
					if (sd.batteryFull > 100) sd.batteryFull = 100;
					else if (sd.batteryFull < 51)
						sd.batteryFull = 51;
				} else {
					if (sd.batteryFull < -100) sd.batteryFull = -100;
					else if (sd.batteryFull > -51)
						sd.batteryFull = -51;
				}
				// batteryLow of 0 becomes 1; otherwise it is clamped into -50..50, so 70 becomes
				// 50 and -80 becomes -50.
				if (sd.batteryLow == 0) sd.batteryLow = 1;
				else if (sd.batteryLow > 50) sd.batteryLow = 50;
				else if (sd.batteryLow < -50) sd.batteryLow = -50;
				// Battery profiles carry no filter, text lists or saved state, so these are
				// cleared here.
				sd.filterOn = false;
				sd.dayNames = null;
				sd.exceptions = null;
				sd.savedState = null;
				sd.savedData = null;
				break;
			default: return false;
		}
		// Equal start and stop times describe no window, so the time limit is switched off.
		if (sd.timeStart == sd.timeStop) sd.timeLimit = false;

		// vibrationType must lie in 0..6, and 6 also needs a non-empty pattern; anything else
		// falls back to 0. flashMode below follows the same rule.
		if (sd.vibrationType < 0 || sd.vibrationType > 6)
			sd.vibrationType = 0;
		if (sd.vibrationType == 6)
			if (sd.vibratePattern == null || sd.vibratePattern.length <= 0)
				sd.vibrationType = 0;
		if (sd.flashMode < 0 || sd.flashMode > 6)
			sd.flashMode = 0;
		if (sd.flashMode == 6)
			if (sd.flashPattern == null || sd.flashPattern.length <= 0)
				sd.flashMode = 0;

		// savedData has no meaning without savedState.
		if (sd.savedState == null) sd.savedData = null;

		// A filter with neither day names nor exceptions has nothing to match, so it is turned
		// off.
		if (sd.filterOn && sd.dayNames == null && sd.exceptions == null)
			sd.filterOn = false;

		ArrayList<ReminderSettings2> rules = sd.rules;
		for (ReminderSettings2 rd : rules) {
			// Only rules with frequency 1 are checked for signals; delay rules are skipped.
			if (rd.frequency != 1) continue;

			// OnCall rules may signal only by flash: the other signals are cleared and a zero
			// flash mask becomes 7.
			if (sd.type == 2) {
				rd.ringMode = 0;
				rd.vibrationMode = 0;
				rd.watchVibrationMask = 0;
				rd.screenOn = false;
				if (rd.flashMask == 0) rd.flashMask = 7;
				rd.ledMode = 0;
			}

			// a notification step without any signal falls back to vibration
			if (rd.ringMode == 0 && rd.vibrationMode == 0 && !rd.screenOn &&
				(!MyApp.hasCameraFlash || rd.flashMask == 0) &&
				(!MyApp.deviceSupported || rd.ledMode == 0) &&
				(!MyApp.isWearDevice() || rd.watchVibrationMask == 0))
				rd.vibrationMode = 7;
		}

		// The first rule must be a delay with frequency 0; when it is not, one with duration 30 is
		// inserted in front and the profile is disabled, so rules [Notification] become [Delay 30,
		// Notification].
		if (rules.isEmpty() || rules.get(0).frequency != 0) {
			sd.enabled = false;
			ReminderSettings2 entry = new ReminderSettings2();
			entry.frequency = 0;
			entry.duration = 30;
			rules.add(0, entry);
		}
		// A lone rule gets a default ReminderSettings2 appended and the profile is disabled; with
		// the check above, an empty rule list ends with two rules.
		if (rules.size() == 1) {
			sd.enabled = false;
			rules.add(new ReminderSettings2());
		}
		rules.trimToSize();
		return true;
	}

	/**
	 * Reads an optional integer attribute: absent gives defaultValue, while a present non-numeric
	 * value throws NumberFormatException, which readProfiles' catch, limited to parser and I/O
	 * errors, does not handle.
	 */
	public static int getIntAttribute(XmlPullParser parser, String name, int defaultValue) {
		String s = parser.getAttributeValue(null, name);
		if (s == null) return defaultValue;
		return Integer.parseInt(s);
	}

	/**
	 * Absent gives defaultValue; a present value is true only when it equals "true" ignoring case,
	 * so any other text, such as "1", gives false.
	 */
	public static boolean getBooleanAttribute(XmlPullParser parser, String name,
		boolean defaultValue) {
		String s = parser.getAttributeValue(null, name);
		if (s == null) return defaultValue;
		return Boolean.parseBoolean(s);
	}

	/**
	 * Clears profiles and refills it from the XML stream, returning 59 on success, 46 when the
	 * file's Version is above 1 and 44 on a parser or I/O error. Profiles completed before a stop
	 * are kept, and the id repair below runs in every case.
	 */
	public static int readProfiles(FileInputStream inputStream, NamedList profiles) {
		profiles.clear();
		XmlPullParser parser = Xml.newPullParser();
		int result;

		try {
			parser.setInput(inputStream, "UTF-8");
			int eventType = parser.getEventType();

			// sd is the profile being built between its Profile start and end tags; null means the
			// parser is outside any profile, where only Profiles and Profile tags are handled.
			NotificationSettings sd = null;
			// These lists collect the text of child elements and are copied into sd when the
			// enclosing Why or Limits closes; excluded holds App texts and weekdays holds Contain
			// texts.
			ArrayList<String> whitelist = new ArrayList<>();
			ArrayList<String> blacklist = new ArrayList<>();
			ArrayList<String> weekdays = new ArrayList<>();
			ArrayList<String> exceptions = new ArrayList<>();
			ArrayList<String> excluded = new ArrayList<>();
			String ringtone;

			// Each read flag is set by a start tag and consumed by the next text event, while
			// readApp stays set until its end tag, so every text event inside App is added. inWhy
			// and inLimits restrict these child tags to their parent sections.
			boolean readNumber = false;
			boolean readContact = false;
			boolean readContain = false;
			boolean readNotContent = false;
			boolean readApp = false;
			boolean inWhy = false;
			boolean inLimits = false;

			// result starts as success and is changed only by the version check or the catch.
			result = 59;
			for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (sd == null) {
						if (name.equalsIgnoreCase("Profiles")) {
							// Files newer than format 1, the version writeProfiles emits, are
							// rejected before any profile is read.
							if (Integer.parseInt(parser.getAttributeValue(null, "Version")) > 1) {
								result = 46;
								break;
							}
							// NextProfileID seeds the id counter; an absent attribute gives 0,
							// which the repair after the loop raises past the highest id read.
							profiles.counter = getIntAttribute(parser, "NextProfileID", 0);
						} else if (name.equalsIgnoreCase("Profile")) {
							// A new profile starts from NotificationSettings defaults that the
							// attributes override. ViewMode and ViewModeNote are 0/1 ints, while
							// Enabled is a boolean written only when false, hence its default
							// true.
							sd = new NotificationSettings();
							sd.name = parser.getAttributeValue(null, "Name");
							sd.id = getIntAttribute(parser, "ID", 0);
							sd.enabled = getBooleanAttribute(parser, "Enabled", true);
							sd.type = getIntAttribute(parser, "Type", 0);
							sd.muted = getIntAttribute(parser, "ViewMode", 0) != 0;
							sd.repeatEnabled = getIntAttribute(parser, "ViewModeNote", 0) != 0;
							sd.stopBy = getIntAttribute(parser, "StopBy", 0);
							// TA holds the profile's version; when absent the constructor's value
							// stays.
							sd.version = getIntAttribute(parser, "TA", sd.version);
						}
						// Any other tag outside a profile is skipped.
						continue;
					}

					if (name.equalsIgnoreCase("Why")) {
						// old files without a type derive it from the triggers
						if (sd.type == 0) {
							if (getBooleanAttribute(parser, "Call", false) ||
								getBooleanAttribute(parser, "SMS", false) ||
								getBooleanAttribute(parser, "MMS", false))
								sd.type = 1;
							else if (getBooleanAttribute(parser, "OnCall", false))
								sd.type = 2;
							else if (getBooleanAttribute(parser, "Apps", false))
								sd.type = 3;
						}
						// Trigger attributes are read only for their own type: calls and messages
						// for type 1, battery levels for type 4. Call, SMS and MMS each default to
						// true when absent.
						if (sd.type == 1) {
							sd.calls = getBooleanAttribute(parser, "Call", true);
							sd.sms = getBooleanAttribute(parser, "SMS", true);
							sd.mms = getBooleanAttribute(parser, "MMS", true);
							sd.minRingingDuration = getIntAttribute(parser, "MinRingingDuration",
								sd.minRingingDuration);
						} else if (sd.type == 4) {
							sd.batteryFull = getIntAttribute(parser, "BatteryFull", sd.batteryFull);
							sd.batteryLow = getIntAttribute(parser, "BatteryLow",
								sd.batteryLow);
						}
						inWhy = true;
					} else if (name.equalsIgnoreCase("App")) {
						// App text counts only inside Why.
						if (inWhy) readApp = true;
					} else if (name.equalsIgnoreCase("Common")) {
						// The ringtone URI stays null when the attribute is absent.
						sd.ringtoneUri = getRingUri(parser);
						sd.vibrationType = getIntAttribute(parser, "VirbaType", sd.vibrationType);
						// Patterns are parsed only in mode 6, matching writeProfiles, which writes
						// them only then.
						if (sd.vibrationType == 6)
							sd.vibratePattern = PatternCodec.parseLongList(
								parser.getAttributeValue(null, "VirbaPattern"));
						sd.flashMode = getIntAttribute(parser, "FlashMode", sd.flashMode);
						if (sd.flashMode == 6)
							sd.flashPattern = PatternCodec.parseLongList(
								parser.getAttributeValue(null, "FlashPattern"));
						sd.color = getIntAttribute(parser, "LedColor", sd.color);
						sd.ledFrequency = getIntAttribute(parser, "LedFreq", sd.ledFrequency);
					} else if (name.equalsIgnoreCase("Limits")) {
						// Several limits fall back to fixed values rather than the profile's
						// defaults: TimeLimit false, LockedScr 0, BatteryLevel -10 and the filter
						// fields 0 or false.
						sd.timeLimit = getBooleanAttribute(parser, "TimeLimit", false);
						sd.timeStart = getIntAttribute(parser, "TimeStart", sd.timeStart);
						sd.timeStop = getIntAttribute(parser, "TimeStop", sd.timeStop);
						sd.days = getIntAttribute(parser, "Days", sd.days);
						// A zero Days value is replaced by 254, so Days is never stored as 0 in
						// memory.
						if (sd.days == 0) sd.days = 254;
						sd.lockedScreen = getIntAttribute(parser, "LockedScr", 0) != 0;
						sd.batteryLevel = getIntAttribute(parser, "BatteryLevel", -10);
						sd.filterType = getIntAttribute(parser, "Filter_Type", 0);
						sd.filterUnknown = getBooleanAttribute(parser, "Filter_Unknown", false);
						sd.filterHidden = getBooleanAttribute(parser, "Filter_Hidden", false);
						sd.filterOn = getIntAttribute(parser, "Filter_On", 0) != 0;
						inLimits = true;
					} else if (name.equalsIgnoreCase("Number")) {
						// Number, Contact, Contain and NotContent texts count only inside Limits.
						if (inLimits) readNumber = true;
					} else if (name.equalsIgnoreCase("Contact")) {
						if (inLimits) readContact = true;
					} else if (name.equalsIgnoreCase("Contain")) {
						if (inLimits) readContain = true;
					} else if (name.equalsIgnoreCase("NotContent")) {
						if (inLimits) readNotContent = true;
					} else if (name.equalsIgnoreCase("Bluetooth") ||
						name.equalsIgnoreCase("Address")) {
						// Bluetooth limits are not read
					} else if (name.equalsIgnoreCase("Notification")) {
						// Duration and Interval have no default; an absent one makes
						// Integer.parseInt throw.
						ReminderSettings2 set = new ReminderSettings2();

						set.duration = Integer.parseInt(parser.getAttributeValue(null,
							"Duration"));
						set.interval = Integer.parseInt(parser.getAttributeValue(null,
							"Interval"));
						// An encoded RingMode attribute wins when present; otherwise the RingOn
						// and PlayInSilientMode booleans adjust the constructor's ring mode.
						// ringtone is reused as a scratch string for each encoded attribute.
						ringtone = parser.getAttributeValue(null, "RingMode");
						if (ringtone != null)
							set.ringMode = decodeRingMode(Integer.parseInt(ringtone));
						else {
							if (!getBooleanAttribute(parser, "RingOn", set.ringMode != 0))
								set.ringMode = 0;
							if (set.ringMode == 7 && !getBooleanAttribute(parser,
								"PlayInSilientMode", true)) set.ringMode = 1;
						}
						set.volume = getIntAttribute(parser, "Vol", set.volume);
						ringtone = parser.getAttributeValue(null, "VirbaMode");
						if (ringtone != null)
							set.vibrationMode = decodeRingMode(Integer.parseInt(ringtone));
						else if (!getBooleanAttribute(parser, "VirbaOn", set.vibrationMode != 0))
							set.vibrationMode = 0;
						set.screenOn = getBooleanAttribute(parser, "ScreenOn", set.screenOn);
						set.screenOnDuration = getIntAttribute(parser, "ScreenOnDuration",
							set.screenOnDuration);
						// FlashMask is decoded when present; otherwise the Flash boolean maps to 7
						// or 0.
						ringtone = parser.getAttributeValue(null, "FlashMask");
						if (ringtone != null)
							set.flashMask = decodeRingMode(Integer.parseInt(ringtone));
						else set.flashMask = getBooleanAttribute(parser, "Flash", false) ?
							7 : 0;
						// An absent LedMode or WatchVibraMask defaults to stored index 1, which
						// decodes to ringModeValues[1], that is 7.
						set.ledMode = decodeRingMode(getIntAttribute(parser,
							"LedMode", 1));
						set.watchVibrationMask = decodeRingMode(getIntAttribute(parser,
							"WatchVibraMask", 1));
						sd.rules.add(set);
					} else if (name.equalsIgnoreCase("Delay")) {
						// A Delay tag stores one duration, read back as both duration and
						// interval; a Delay without Duration adds no rule.
						String interval = parser.getAttributeValue(null, "Duration");
						if (interval != null) {
							ReminderSettings2 set = new ReminderSettings2();
							set.frequency = 0;
							set.interval = set.duration = Integer.parseInt(interval);
							sd.rules.add(set);
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					String tagName = parser.getName();
					// A profile is kept only if isValidProfile accepts it; sd is reset either way,
					// so later tags are ignored until the next Profile.
					if (tagName.equalsIgnoreCase("Profile")) {
						if (sd != null) {
							if (isValidProfile(sd)) profiles.add(sd);
							sd = null;
						}
					} else if (tagName.equalsIgnoreCase("Why")) {
						// App texts collected inside Why become apps. They are assigned
						// only when non-empty, so an absent list stays null.
						if (sd != null && !excluded.isEmpty()) {
							String[] out = new String[0];
							sd.apps = excluded.toArray(out);
							excluded.clear();
						}
						inWhy = false;
					} else if (tagName.equalsIgnoreCase("App")) readApp = false;
					else if (tagName.equalsIgnoreCase("Limits")) {
						// Each non-empty list replaces the matching field; empty ones leave the
						// field at its default. The lists are cleared even when no profile is
						// open, so their text cannot reach the next profile.
						if (sd != null) {
							if (!whitelist.isEmpty()) {
								String[] out = new String[0];
								sd.whitelist = whitelist.toArray(out);
							}
							if (!blacklist.isEmpty()) {
								String[] out = new String[0];
								sd.blacklist = blacklist.toArray(out);
							}
							if (!weekdays.isEmpty()) {
								String[] out = new String[0];
								sd.dayNames = weekdays.toArray(out);
							}
							if (!exceptions.isEmpty()) {
								String[] out = new String[0];
								sd.exceptions = exceptions.toArray(out);
							}
						}
						whitelist.clear();
						blacklist.clear();
						weekdays.clear();
						exceptions.clear();
						inLimits = false;
					}
				} else if (eventType == XmlPullParser.TEXT) {
					// These checks are independent, so one text event goes to every flag that is
					// set; each flag except readApp is reset after one text.
					if (readNumber) {
						whitelist.add(parser.getText());
						readNumber = false;
					}
					if (readContact) {
						blacklist.add(parser.getText());
						readContact = false;
					}
					if (readContain) {
						weekdays.add(parser.getText());
						readContain = false;
					}
					if (readNotContent) {
						exceptions.add(parser.getText());
						readNotContent = false;
					}
					if (readApp) excluded.add(parser.getText());
				}
			}
		} catch (XmlPullParserException | IOException e) {
			// A malformed document or read failure gives 44 but keeps the profiles completed
			// before it.
			result = 44;
		}

		// counter is raised to one above the highest id read, so ids 2 and 7 with NextProfileID 3
		// give counter 8. Ids of zero or below are then replaced through generateId.
		if (profiles.counter < 0) profiles.counter = 1;
		for (NotificationSettings profile : profiles)
			if (profiles.counter <= profile.id)
				profiles.counter = profile.id + 1;
		for (NotificationSettings profile : profiles)
			if (profile.id <= 0) profile.id = profiles.generateId();

		// Duplicate ids are replaced as well: the first occurrence keeps its id and each later
		// copy gets a new one from generateId.
		if (profiles.size() > 1) {
			ArrayList<Integer> ids = new ArrayList<>(profiles.size());
			for (NotificationSettings profile : profiles) {
				if (ids.contains(profile.id))
					profile.id = profiles.generateId();
				ids.add(profile.id);
			}
		}
		profiles.trimToSize();
		return result;
	}

	/**
	 * A missing profiles.xml leads to the defaults being created and saved, and the save result is
	 * returned. Otherwise the file is read under a shared lock, which is released when the stream
	 * closes; a failure to lock is ignored and reading goes on.
	 */
	public static synchronized int loadProfiles(NamedList profiles) {
		FileInputStream inputStream;
		try {
			inputStream = MyApp.appContext.openFileInput("profiles.xml");
		} catch (FileNotFoundException e) {
			createDefaultProfiles(profiles);
			return saveProfiles(profiles);
		}

		try {
			inputStream.getChannel().lock(0, Long.MAX_VALUE, true);
		} catch (IOException ignored) {}

		int result = readProfiles(inputStream, profiles);

		try {
			inputStream.close();
		} catch (IOException ignored) {}

		return result;
	}

	/**
	 * Resets counter to 1 and fills the list with defaults in order: a day and a night profile for
	 * calls, SMS and MMS, an OnCall flash profile only on devices with a camera flash, and a
	 * battery profile. Each gets its id from generateId right before being added.
	 */
	public static void createDefaultProfiles(NamedList profiles) {
		NotificationSettings sd;
		ReminderSettings2 entry;
		ArrayList<ReminderSettings2> rules;
		profiles.counter = 1;
		profiles.clear();

		sd = new NotificationSettings();
		sd.id = profiles.generateId();
		sd.name = MyApp.appContext.getString(R.string.default_profile_day);
		sd.type = 1;
		sd.calls = true;
		sd.mms = true;
		sd.sms = true;
		sd.timeLimit = true;
		entry = new ReminderSettings2();
		entry.frequency = 0;
		entry.duration = 30;
		entry.interval = 30;
		rules = sd.rules;
		rules.add(entry);
		entry = new ReminderSettings2();
		// After the 30 delay the day profile repeats every 30 over 1800, then every 300 over 5400,
		// with the screen turned on.
		entry.duration = 1800;
		entry.interval = 30;
		entry.screenOn = true;
		rules.add(entry);
		entry = new ReminderSettings2();
		entry.duration = 5400;
		entry.interval = 300;
		entry.screenOn = true;
		rules.add(entry);
		profiles.add(sd);

		sd = new NotificationSettings();
		sd.id = profiles.generateId();
		sd.name = MyApp.appContext.getString(R.string.default_profile_night);
		sd.type = 1;
		sd.calls = true;
		sd.mms = true;
		sd.sms = true;
		sd.timeLimit = true;
		// swapped time range
		int start = sd.timeStart;
		sd.timeStart = sd.timeStop;
		sd.timeStop = start;
		entry = new ReminderSettings2();
		entry.frequency = 0;
		entry.duration = 30;
		entry.interval = 30;
		rules = sd.rules;
		rules.add(entry);
		entry = new ReminderSettings2();
		entry.duration = 1800;
		entry.interval = 60;
		// The night profile's rules keep ring and vibration off and only turn the screen on.
		entry.ringMode = 0;
		entry.vibrationMode = 0;
		entry.screenOn = true;
		rules.add(entry);
		entry = new ReminderSettings2();
		entry.duration = 1800;
		entry.interval = 300;
		entry.ringMode = 0;
		entry.vibrationMode = 0;
		entry.screenOn = true;
		rules.add(entry);
		profiles.add(sd);

		if (MyApp.hasCameraFlash) {
			sd = createFlashProfile();
			sd.id = profiles.generateId();
			profiles.add(sd);
		}

		sd = createBatteryProfile();
		sd.id = profiles.generateId();
		profiles.add(sd);

		profiles.trimToSize();
	}

	/**
	 * Serializes all profiles in format Version 1 and returns false on an I/O error, after logging
	 * it when logging is on. The stream is flushed but not closed; the caller owns it. Names must
	 * match readProfiles, which compares them ignoring case.
	 */
	public static boolean writeProfiles(OutputStream outputStream, NamedList profiles) {
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(outputStream, "UTF-8");
			serializer.startDocument(null, Boolean.TRUE);
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
			serializer.startTag(null, "Profiles");
			// Must stay at 1 or lower: readProfiles rejects anything higher.
			serializer.attribute(null, "Version", String.valueOf(1));
			serializer.attribute(null, "NextProfileID", String.valueOf(profiles.counter));
			for (NotificationSettings sd : profiles) {
				serializer.startTag(null, "Profile");
				serializer.attribute(null, "Name", sd.name);
				serializer.attribute(null, "ID", String.valueOf(sd.id));
				// Enabled is written only when false; readProfiles defaults it to true.
				if (!sd.enabled)
					serializer.attribute(null, "Enabled", String.valueOf(false));
				serializer.attribute(null, "Type", String.valueOf(sd.type));
				serializer.attribute(null, "ViewMode", sd.muted ? "1" : "0");
				serializer.attribute(null, "ViewModeNote", sd.repeatEnabled ? "1" : "0");
				serializer.attribute(null, "StopBy", String.valueOf(sd.stopBy));
				serializer.attribute(null, "TA", String.valueOf(sd.version));

				serializer.startTag(null, "Why");
				// Why carries every trigger attribute whatever the type; readProfiles reads Call,
				// SMS and MMS only for type 1, the battery values only for type 4, and uses Apps
				// and OnCall only to infer a missing type.
				serializer.attribute(null, "Call", String.valueOf(sd.calls));
				serializer.attribute(null, "MinRingingDuration", String.valueOf(sd.minRingingDuration));
				serializer.attribute(null, "SMS", String.valueOf(sd.sms));
				serializer.attribute(null, "MMS", String.valueOf(sd.mms));
				serializer.attribute(null, "Apps", String.valueOf(sd.type == 3));
				serializer.attribute(null, "OnCall", String.valueOf(sd.type == 2));
				serializer.attribute(null, "BatteryFull", String.valueOf(sd.batteryFull));
				serializer.attribute(null, "BatteryLow", String.valueOf(sd.batteryLow));
				if (sd.apps != null) for (String s : sd.apps) {
					serializer.startTag(null, "App");
					serializer.text(s);
					serializer.endTag(null, "App");
				}
				serializer.endTag(null, "Why");

				serializer.startTag(null, "Common");
				// RingURI is omitted when null, and getRingUri reads an absent attribute back as
				// null.
				if (sd.ringtoneUri != null)
					serializer.attribute(null, "RingURI", sd.ringtoneUri);
				serializer.attribute(null, "VirbaType", String.valueOf(sd.vibrationType));
				if (sd.vibrationType == 6)
					serializer.attribute(null, "VirbaPattern",
						PatternCodec.joinLongList(sd.vibratePattern));
				serializer.attribute(null, "FlashMode", String.valueOf(sd.flashMode));
				if (sd.flashMode == 6)
					serializer.attribute(null, "FlashPattern", PatternCodec.joinLongList(sd.flashPattern));
				serializer.attribute(null, "LedColor", String.valueOf(sd.color));
				serializer.attribute(null, "LedFreq", String.valueOf(sd.ledFrequency));
				serializer.endTag(null, "Common");

				serializer.startTag(null, "Limits");
				serializer.attribute(null, "TimeLimit", String.valueOf(sd.timeLimit));
				serializer.attribute(null, "TimeStart", String.valueOf(sd.timeStart));
				serializer.attribute(null, "TimeStop", String.valueOf(sd.timeStop));
				serializer.attribute(null, "Days", String.valueOf(sd.days));
				serializer.attribute(null, "LockedScr", String.valueOf(sd.lockedScreen ? 1 : 0));
				serializer.attribute(null, "BatteryLevel", String.valueOf(sd.batteryLevel));
				serializer.attribute(null, "Filter_Type", String.valueOf(sd.filterType));
				serializer.attribute(null, "Filter_Unknown", String.valueOf(sd.filterUnknown));
				serializer.attribute(null, "Filter_Hidden", String.valueOf(sd.filterHidden));
				serializer.attribute(null, "Filter_On", String.valueOf(sd.filterOn ? 1 : 0));
				// These elements sit inside Limits so that readProfiles collects them into
				// dayNames, exceptions, whitelist and blacklist.
				if (sd.dayNames != null) for (String s : sd.dayNames) {
					serializer.startTag(null, "Contain");
					serializer.text(s);
					serializer.endTag(null, "Contain");
				}
				if (sd.exceptions != null) for (String s : sd.exceptions) {
					serializer.startTag(null, "NotContent");
					serializer.text(s);
					serializer.endTag(null, "NotContent");
				}
				if (sd.whitelist != null) for (String s : sd.whitelist) {
					serializer.startTag(null, "Number");
					serializer.text(s);
					serializer.endTag(null, "Number");
				}
				if (sd.blacklist != null) for (String s : sd.blacklist) {
					serializer.startTag(null, "Contact");
					serializer.text(s);
					serializer.endTag(null, "Contact");
				}
				serializer.endTag(null, "Limits");

				for (ReminderSettings2 rd : sd.rules) {
					// Only frequency 0 and 1 rules are written. A Delay keeps just its duration,
					// read back as both duration and interval: a delay with duration 30 and
					// interval 10 returns as 30 and 30.
					if (rd.frequency == 0) {
						serializer.startTag(null, "Delay");
						serializer.attribute(null, "Duration", String.valueOf(rd.duration));
						serializer.endTag(null, "Delay");
					} else if (rd.frequency == 1) {
						serializer.startTag(null, "Notification");
						serializer.attribute(null, "Duration", String.valueOf(rd.duration));
						serializer.attribute(null, "Interval", String.valueOf(rd.interval));
						// Each mode is written as its ringModeValues index via encodeRingMode, so
						// ringMode 6 becomes 3, while a value outside the table becomes 1 and
						// reads back as 7. The booleans written alongside are used by readProfiles
						// only when the encoded attribute is absent.
						serializer.attribute(null, "RingMode",
							String.valueOf(encodeRingMode(rd.ringMode)));
						serializer.attribute(null, "RingOn",
							String.valueOf(rd.ringMode != 0));
						serializer.attribute(null, "Vol", String.valueOf(rd.volume));
						serializer.attribute(null, "PlayInSilientMode",
							String.valueOf(rd.ringMode == 1));
						serializer.attribute(null, "VirbaMode",
							String.valueOf(encodeRingMode(rd.vibrationMode)));
						serializer.attribute(null, "VirbaOn",
							String.valueOf(rd.vibrationMode != 0));
						serializer.attribute(null, "ScreenOn",
							String.valueOf(rd.screenOn));
						serializer.attribute(null, "ScreenOnDuration",
							String.valueOf(rd.screenOnDuration));
						serializer.attribute(null, "Flash", String.valueOf(rd.flashMask != 0));
						serializer.attribute(null, "FlashMask",
							String.valueOf(encodeRingMode(rd.flashMask)));
						serializer.attribute(null, "LedMode",
							String.valueOf(encodeRingMode(rd.ledMode)));
						serializer.attribute(null, "WatchVibraMask",
							String.valueOf(encodeRingMode(rd.watchVibrationMask)));
						serializer.endTag(null, "Notification");
					}
				}

				serializer.endTag(null, "Profile");
			}
			serializer.endTag(null, "Profiles");
			serializer.endDocument();
			serializer.flush();
			return true;
		} catch (IOException e) {
			// Only the log sees the stack trace; the caller gets false.
			if (SettingsHelper.loggingEnabled)
				SettingsHelper.logFormatted("#68 %d %s", 5, Log.getStackTraceString(e));
			return false;
		}
	}

	/**
	 * Returns 59 only when the XML was fully written. Any failure to open or serialize returns 44.
	 * The XML goes to profiles.xml.tmp, which replaces profiles.xml only once fully written.
	 */
	public static synchronized int saveProfiles(NamedList profiles) {
		// result stays 44 unless both writeProfiles and the file replacement succeed.
		int result = 44;

		FileOutputStream outputStream;
		try {
			outputStream = MyApp.appContext.openFileOutput("profiles.xml.tmp", Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			return 44;
		}

		try {
			// A failure to lock or truncate is ignored.
			outputStream.getChannel().lock(0, Long.MAX_VALUE, false);
		} catch (IOException ignored) {}
		try {
			outputStream.getChannel().truncate(0);
		} catch (IOException ignored) {}

		if (writeProfiles(outputStream, profiles)) result = 59;

		try {
			// force(true) pushes content and metadata to storage before replaceFile runs.
			outputStream.getChannel().force(true);
		} catch (IOException ignored) {}
		try {
			outputStream.close();
		} catch (IOException ignored) {}
		// replaceFile is told whether writing succeeded; a false return from it also makes the
		// result 44.
		if (!SettingsHelper.replaceFile("profiles.xml", result == 59)) result = 44;
		return result;
	}

	/**
	 * Writes app.xml with the theme and language plus FileVersion 1 and ApkVersion 5004, through a
	 * temporary file as saveProfiles does. Failures are not reported to the caller.
	 */
	public static void update(ReminderSettings settings) {
		FileOutputStream outputStream;
		try {
			outputStream = MyApp.appContext.openFileOutput("app.xml.tmp", Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			return;
		}

		try {
			outputStream.getChannel().lock(0, Long.MAX_VALUE, false);
		} catch (IOException ignored) {}

		// written turns false on a serialization error or a failed close; a failed lock or force
		// does not affect it.
		boolean written = true;
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(outputStream, "UTF-8");
			serializer.startDocument(null, Boolean.TRUE);
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
			serializer.startTag(null, "Root");
			serializer.attribute(null, "FileVersion", String.valueOf(1));
			serializer.attribute(null, "ApkVersion", String.valueOf(5004));
			serializer.startTag(null, "App");
			serializer.attribute(null, "Theme", String.valueOf(settings.theme));
			serializer.attribute(null, "Lang", settings.language);
			serializer.endTag(null, "App");
			serializer.endTag(null, "Root");
			serializer.endDocument();
			serializer.flush();
		} catch (IOException e) {
			written = false;
		}

		try {
			outputStream.getChannel().force(true);
		} catch (IOException ignored) {}
		try {
			outputStream.close();
		} catch (IOException e) {
			written = false;
		}
		SettingsHelper.replaceFile("app.xml", written);
	}

	/**
	 * Accepts a command bundle only when it holds the version code, command code and profile id
	 * keys, each as an int; a null bundle gives false.
	 */
	public static boolean isValidCommand(Bundle cmd) {
		if (cmd == null) return false;
		if (!cmd.containsKey("com.zenvalia.ProfReminder.extra.INT_VERSION_CODE")) return false;
		if (!cmd.containsKey("com.zenvalia.ProfReminder.extra.INT_CMD_CODE")) return false;
		if (!cmd.containsKey("com.zenvalia.ProfReminder.extra.INT_PROFILE_ID")) return false;
		// each value must be an int: a missing or mistyped value yields the differing defaults
		if (cmd.getInt("com.zenvalia.ProfReminder.extra.INT_VERSION_CODE", 0) !=
			cmd.getInt("com.zenvalia.ProfReminder.extra.INT_VERSION_CODE", 1)) return false;
		if (cmd.getInt("com.zenvalia.ProfReminder.extra.INT_CMD_CODE", 0) !=
			cmd.getInt("com.zenvalia.ProfReminder.extra.INT_CMD_CODE", 1)) return false;
		// The profile id is tested the same way, and that test gives the final result.
		return cmd.getInt("com.zenvalia.ProfReminder.extra.INT_PROFILE_ID", 0) ==
			   cmd.getInt("com.zenvalia.ProfReminder.extra.INT_PROFILE_ID", 1);
	}

	/**
	 * Returns the RingURI attribute, or null when it is absent.
	 */
	public static String getRingUri(XmlPullParser parser) {
		String s = parser.getAttributeValue(null, "RingURI");
		if (s == null) return null;
		return s;
	}

	/**
	 * An index outside 0..15 decodes to 0 instead of throwing.
	 */
	public static int decodeRingMode(int mode) {
		if (mode >= 0 && mode < 16) return ringModeValues[mode];
		return 0;
	}

	/**
	 * A linear search for the stored index; a mode missing from the table is stored as 1, so 20
	 * becomes 1 and decodes back to 7.
	 */
	public static int encodeRingMode(int mode) {
		for (int i = 0; i < 16; i++) if (mode == ringModeValues[i]) return i;
		return 1;
	}

	/**
	 * Migrates loaded profiles from version code minver and returns true when they were changed or
	 * should be saved. Each threshold covers all lower versions, so minver 150 on a device with
	 * flash runs every branch, while minver 603 or above returns false.
	 */
	public static boolean setVersion(NamedList profiles, int minver) {
		boolean result = false;
		// Versions below 31 ask for a save even though no profile is changed here.
		if (minver < 31) result = true;
		if (minver < 200) {
			for (NotificationSettings prof : profiles) {
				// The two flags are turned on for every profile. muted is turned off again for a
				// profile with exactly two rules and no battery level, minimum ring duration or
				// locked-screen flag.
				prof.repeatEnabled = prof.muted = true;
				if (prof.rules.size() == 2 && prof.batteryLevel <= 0 &&
					prof.minRingingDuration <= 0 && !prof.lockedScreen)
					prof.muted = false;
			}
			result = true;
		}
		// A disabled OnCall profile is added only when the device has a flash and no type 2
		// profile exists yet.
		if (minver < 206 && MyApp.hasCameraFlash) {
			boolean exists = false;
			for (NotificationSettings prof : profiles)
				if (prof.type == 2) {
					exists = true;
					break;
				}
			if (!exists) {
				NotificationSettings prof = createFlashProfile();
				prof.id = profiles.generateId();
				prof.enabled = false;
				profiles.add(prof);
				result = true;
			}
		}
		if (minver <= 602) {
			// battery profile for version codes up to 602
			NotificationSettings prof = createBatteryProfile();
			prof.id = profiles.generateId();
			prof.enabled = false;
			profiles.add(prof);
			result = true;
		}
		return result;
	}
}
