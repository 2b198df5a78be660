/*
 * Stores the global settings as one Globals element in globals.xml. loadSettings parses it under a
 * shared file lock and falls back to ProfileStore.loadGlobalSettings or to defaults. saveSettings
 * writes globals.xml.tmp under an exclusive lock, forces it to storage and lets replaceFile rename
 * it over the old file. writeSettingsXml and parseSettings are the two halves of that format, and
 * writeSettingsXml also feeds buildDebugReport. exportCipher supplies one AES/CBC setup for both
 * stream wrappers, writeLog appends time-stamped lines to a three-file rotation, and the remaining
 * helpers build intents, tinted icons and localized duration text.
 */
package app.reminder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.icu.text.MeasureFormat;
import android.icu.util.Measure;
import android.icu.util.MeasureUnit;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import app.util.AlarmTracker;

/**
 * Global settings in files/globals.xml, the log files log.txt, log_01.txt and log_02.txt, the
 * export cipher and small UI helpers.
 */
public abstract class SettingsHelper {
	/**
	 * While false, writeLog returns at once and the error paths in this class skip their logging.
	 */
	public static boolean loggingEnabled = false;
	/**
	 * Counts lines written since the last rotation in this process only; it starts at 0 on each
	 * launch, so a log.txt left from an earlier run keeps growing until 2000 further lines are
	 * written.
	 */
	public static int logLineCount = 0;

	// Vibration patterns of vibrationType 0..5: a leading delay, then on/off pairs in ms.
	public static final long[] vibrateShort = {0, 200};
	public static final long[] vibrateLong = {0, 600};
	public static final long[] vibrateShortTwice = {0, 200, 200, 200};
	public static final long[] vibrateLongTwice = {0, 600, 300, 600};
	public static final long[] vibrateShortThrice = {0, 200, 200, 200, 200, 200};
	public static final long[] vibrateLongThrice = {0, 600, 300, 600, 300, 600};

	// Caches dropped on a language change or after an import.
	public static String[] weekdayNames, weekdayInitials;
	public static int[] weekdayMasks;
	public static Object cachedProfiles, cachedGlobals, cachedSettings;

	// The export file format: AES/CBC over the zip, with the app's fixed key and a zero IV.
	public static final byte[] exportKey = "ProfReminder.key".getBytes(StandardCharsets.US_ASCII);

	/**
	 * Returns the defaults when globals.xml is missing or unreadable; a missing file is first
	 * taken from the preferences of older versions.
	 */
	public static synchronized ReminderSettings loadSettings() {
		ReminderSettings settings = null;
		FileInputStream fis;
		try {
			// Only a missing file takes the fallback; fis stays null then, so the parse below is
			// skipped.
			fis = MyApp.appContext.openFileInput("globals.xml");
		} catch (FileNotFoundException e) {
			fis = null;
			settings = ProfileStore.loadGlobalSettings();
		}
		if (fis != null) {
			try {
				// The shared lock covers the whole file; if it cannot be taken, the read goes
				// ahead unlocked.
				fis.getChannel().lock(0L, Long.MAX_VALUE, true);
			} catch (IOException ignored) {}
			try {
				// A parse failure leaves settings null, so a damaged file yields defaults instead
				// of an exception; with logging on it records code 6.
				settings = parseSettings(fis);
			} catch (AppException | MessageException e) {
				if (loggingEnabled) logFormatted("#68 %d %s", 6, e.getMessage());
			}
			try {
				fis.close();
			} catch (IOException ignored) {}
		}
		if (settings == null) {
			// first run: nothing to upgrade
			settings = new ReminderSettings();
			settings.version = 5004;
		}
		settings.upgrade();
		return settings;
	}

	/**
	 * Synchronized on the class together with loadSettings, so within one process a load never
	 * overlaps a save.
	 */
	public static synchronized void saveSettings(ReminderSettings settings) {
		FileOutputStream outputStream;
		try {
			outputStream = MyApp.appContext.openFileOutput("globals.xml.tmp", Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			// If the temp file cannot be opened, nothing is written and globals.xml is left as it
			// was.
			return;
		}
		try {
			outputStream.getChannel().lock(0, Long.MAX_VALUE, false);
		} catch (IOException ignored) {}
		boolean written = writeSettingsXml(outputStream, settings);
		try {
			// Data and metadata are forced to storage before the rename makes the new content
			// visible under globals.xml.
			outputStream.getChannel().force(true);
		} catch (IOException ignored) {}
		try {
			outputStream.close();
		} catch (IOException ignored) {
			// A failed close counts as a failed write, so replaceFile deletes the temp file
			// instead of moving it.
			written = false;
		}
		replaceFile("globals.xml", written);
	}

	/**
	 * Moves name.tmp over name when written is true; otherwise, or when the rename fails, deletes
	 * name.tmp and keeps name as it was. Returns whether name was replaced.
	 */
	public static boolean replaceFile(String name, boolean written) {
		File tmp = MyApp.appContext.getFileStreamPath(name + ".tmp");
		if (written && tmp.renameTo(MyApp.appContext.getFileStreamPath(name))) return true;
		tmp.delete();
		return false;
	}

	/** Settings and profiles as StateSyncTask reloads them; groups is null when unreadable. */
	public static AlarmTracker loadAll() {
		ReminderSettings settings = loadSettings();
		NamedList profiles = new NamedList();
		// Only a loadProfiles result of 59 keeps the list; any other result hands null in its
		// place, while the settings are passed in either case.
		return new AlarmTracker(settings, ProfileStore.loadProfiles(profiles) == 59 ? profiles : null);
	}

	public static boolean writeSettingsXml(OutputStream outputStream, ReminderSettings settings) {
		XmlSerializer serializer = Xml.newSerializer();
		try {
			serializer.setOutput(outputStream, "UTF-8");
			serializer.startDocument(null, Boolean.TRUE);
			serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
			serializer.startTag(null, "Globals");
			// The format version is fixed at 1, and parseSettings refuses any file that claims a
			// higher one.
			serializer.attribute(null, "Version", String.valueOf(1));
			serializer.attribute(null, "LedWarning", String.valueOf(settings.ledWarning));
			serializer.attribute(null, "FlashWarning", String.valueOf(settings.flashWarning));
			serializer.attribute(null, "TtsWarning", String.valueOf(settings.ttsWarning));
			// Lists are joined with ';' and split on ';' when read, so an entry that itself holds
			// ';' comes back as two.
			serializer.attribute(null, "WarningOptimizer", TextUtils.join(";", settings.warningOptimizer));
			serializer.attribute(null, "StatusBar_IconM", String.valueOf(settings.statusBarIconMode));
			serializer.attribute(null, "StatusBar_Icon", String.valueOf(settings.statusBarIcon));
			serializer.attribute(null, "StatusBar_IconPriority", String.valueOf(settings.statusBarIconPriority));
			serializer.attribute(null, "FirstRun", String.valueOf(settings.firstRun));
			serializer.attribute(null, "Rate_RunCount", String.valueOf(settings.rateRunCount));
			serializer.attribute(null, "Rate_RunDate", settings.rateRunDate);
			serializer.attribute(null, "AddIcon_Start", String.valueOf(settings.addIconStart));
			serializer.attribute(null, "AddIcon_Stop", String.valueOf(settings.addIconStop));
			serializer.attribute(null, "FlashMode", String.valueOf(settings.flashMode));
			serializer.attribute(null, "FlashIndex", String.valueOf(settings.flashIndex));
			serializer.attribute(null, "FlashChooseMethod", String.valueOf(settings.flashChooseMethod));
			serializer.attribute(null, "LedMode", String.valueOf(settings.ledMode));
			serializer.attribute(null, "ExtLockscreen", String.valueOf(settings.extLockscreen));
			if (settings.extLockscreenApps != null)
				serializer.attribute(null, "ExtLockscreenApps", TextUtils.join(";", settings.extLockscreenApps));
			serializer.attribute(null, "ExtendedMode", String.valueOf(settings.extendedMode));
			serializer.attribute(null, "VersionCode", String.valueOf(settings.version));
			serializer.attribute(null, "Device", settings.deviceKey);
			serializer.attribute(null, "Stream", String.valueOf(settings.stream));
			// The field retries is written under the name HideBuyPro and read back from that name
			// into the same field.
			serializer.attribute(null, "HideBuyPro", String.valueOf(settings.retries));
			serializer.attribute(null, "Log", String.valueOf(settings.logEnabled));
			serializer.attribute(null, "AutoReply", String.valueOf(settings.autoReply));
			serializer.attribute(null, "ScreenOff", String.valueOf(settings.screenOff));
			serializer.attribute(null, "DimIndicators", String.valueOf(settings.dimIndicators));
			serializer.attribute(null, "Run", String.valueOf(settings.lastId));
			serializer.attribute(null, "ReminderOn", String.valueOf(settings.active));
			serializer.attribute(null, "Lang", settings.language);
			serializer.attribute(null, "Theme", String.valueOf(settings.theme));
			serializer.endTag(null, "Globals");
			serializer.endDocument();
			serializer.flush();
			return true;
		} catch (IOException e) {
			// Code 7 marks a write failure, next to code 6 for a failed parse in loadSettings.
			if (loggingEnabled) logFormatted("#68 %d %s", 7, e.toString());
			return false;
		}
	}

	/**
	 * Reads what writeSettingsXml wrote. Input that is no globals file throws AppException; an
	 * unreadable or malformed one throws MessageException.
	 */
	public static ReminderSettings parseSettings(InputStream inputStream) throws AppException, MessageException {
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStream, "UTF-8");
			int eventType = parser.getEventType();
			// Skips the prolog up to the first element; reaching the end of the input first means
			// there is no element at all.
			while (eventType != XmlPullParser.START_TAG) {
				if (eventType == XmlPullParser.END_DOCUMENT) throw new AppException("no Globals");
				eventType = parser.next();
			}
			// The wrong root's name becomes the message, so the log shows what kind of file was
			// read.
			if (!parser.getName().equals("Globals")) throw new AppException(parser.getName());
			// A file without Version is read as version 1; only a higher value is refused.
			if (ProfileStore.getIntAttribute(parser, "Version", 1) > 1) throw new AppException("Version");
			// Every field starts at its ReminderSettings default and is replaced only when its
			// attribute exists, so a file that lacks newer attributes still loads.
			ReminderSettings s = new ReminderSettings();
			s.ledWarning = ProfileStore.getBooleanAttribute(parser, "LedWarning", s.ledWarning);
			s.flashWarning = ProfileStore.getBooleanAttribute(parser, "FlashWarning", s.flashWarning);
			s.ttsWarning = ProfileStore.getBooleanAttribute(parser, "TtsWarning", s.ttsWarning);
			String v = parser.getAttributeValue(null, "WarningOptimizer");
			// An empty value is skipped, since splitting it would give a list holding one empty
			// entry.
			if (v != null && !v.isEmpty()) s.warningOptimizer = new ArrayList<>(Arrays.asList(v.split(";")));
			s.statusBarIconMode = ProfileStore.getIntAttribute(parser, "StatusBar_IconM", s.statusBarIconMode);
			s.statusBarIcon = ProfileStore.getIntAttribute(parser, "StatusBar_Icon", s.statusBarIcon);
			s.statusBarIconPriority = ProfileStore.getIntAttribute(parser, "StatusBar_IconPriority", s.statusBarIconPriority);
			s.firstRun = ProfileStore.getBooleanAttribute(parser, "FirstRun", s.firstRun);
			s.rateRunCount = ProfileStore.getIntAttribute(parser, "Rate_RunCount", s.rateRunCount);
			v = parser.getAttributeValue(null, "Rate_RunDate");
			if (v != null) s.rateRunDate = v;
			s.addIconStart = ProfileStore.getBooleanAttribute(parser, "AddIcon_Start", s.addIconStart);
			s.addIconStop = ProfileStore.getBooleanAttribute(parser, "AddIcon_Stop", s.addIconStop);
			s.flashMode = ProfileStore.getIntAttribute(parser, "FlashMode", s.flashMode);
			s.flashIndex = ProfileStore.getIntAttribute(parser, "FlashIndex", s.flashIndex);
			s.flashChooseMethod = ProfileStore.getBooleanAttribute(parser, "FlashChooseMethod", s.flashChooseMethod);
			s.ledMode = ProfileStore.getIntAttribute(parser, "LedMode", s.ledMode);
			s.extLockscreen = ProfileStore.getBooleanAttribute(parser, "ExtLockscreen", s.extLockscreen);
			v = parser.getAttributeValue(null, "ExtLockscreenApps");
			if (v != null) s.extLockscreenApps = v.split(";");
			s.extendedMode = ProfileStore.getBooleanAttribute(parser, "ExtendedMode", s.extendedMode);
			s.version = ProfileStore.getIntAttribute(parser, "VersionCode", s.version);
			v = parser.getAttributeValue(null, "Device");
			if (v != null) s.deviceKey = v;
			s.stream = ProfileStore.getIntAttribute(parser, "Stream", s.stream);
			s.retries = ProfileStore.getIntAttribute(parser, "HideBuyPro", s.retries);
			s.logEnabled = ProfileStore.getBooleanAttribute(parser, "Log", s.logEnabled);
			s.autoReply = ProfileStore.getBooleanAttribute(parser, "AutoReply", s.autoReply);
			s.screenOff = ProfileStore.getBooleanAttribute(parser, "ScreenOff", s.screenOff);
			s.dimIndicators = ProfileStore.getBooleanAttribute(parser, "DimIndicators", s.dimIndicators);
			s.lastId = ProfileStore.getIntAttribute(parser, "Run", s.lastId);
			s.active = ProfileStore.getBooleanAttribute(parser, "ReminderOn", s.active);
			v = parser.getAttributeValue(null, "Lang");
			if (v != null) s.language = v;
			s.theme = ProfileStore.getIntAttribute(parser, "Theme", s.theme);
			return s;
		} catch (XmlPullParserException | IOException | NumberFormatException e) {
			throw new MessageException(e);
		}
	}

	public static Cipher exportCipher(int mode) throws NoSuchAlgorithmException, NoSuchPaddingException,
		InvalidKeyException, InvalidAlgorithmParameterException {
		// Encryption and decryption both go through this method, so they always share the
		// transformation, key and IV; PKCS5 padding lets input of any length be encrypted.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The IV is a fresh 16-byte array on every call, the AES block size, so no IV has to be
		// stored with the data.
		cipher.init(mode, new SecretKeySpec(exportKey, "AES"), new IvParameterSpec(new byte[16]));
		return cipher;
	}

	public static OutputStream encryptStream(OutputStream os) throws NoSuchAlgorithmException,
		NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
		// The final padded block is written only when the returned stream is closed, so a caller
		// that skips close ends up with a truncated file.
		return new CipherOutputStream(os, exportCipher(Cipher.ENCRYPT_MODE));
	}

	public static InputStream decryptStream(InputStream is) throws NoSuchAlgorithmException,
		NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException {
		return new CipherInputStream(is, exportCipher(Cipher.DECRYPT_MODE));
	}

	/**
	 * Appends one time-stamped line to log.txt while logging is on. After 2000 lines log.txt
	 * becomes log_01.txt and log_01.txt becomes log_02.txt.
	 */
	public static synchronized void writeLog(String line) {
		if (!loggingEnabled || MyApp.appContext == null) return;
		Context c = MyApp.appContext;
		// Rotation happens before the 2001st line: after 2000 lines the next call resets the count
		// to 1, moves log_01.txt to log_02.txt and log.txt to log_01.txt, then starts a new
		// log.txt with this line.
		if (++logLineCount > 2000) {
			logLineCount = 1;
			// The oldest file is deleted first, so at most three log files exist.
			c.getFileStreamPath("log_02.txt").delete();
			c.getFileStreamPath("log_01.txt").renameTo(c.getFileStreamPath("log_02.txt"));
			c.getFileStreamPath("log.txt").renameTo(c.getFileStreamPath("log_01.txt"));
		}
		// Locale.US keeps the time stamp's digits and format fixed whatever the app language.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ", Locale.US).format(new Date());
		// MODE_APPEND creates log.txt when it is missing; write errors are dropped so logging
		// cannot fail the caller.
		try (FileOutputStream fos = c.openFileOutput("log.txt", Context.MODE_APPEND)) {
			fos.write((time + line + "\r\n").getBytes(StandardCharsets.UTF_8));
		} catch (IOException ignored) {}
	}

	public static void logFormatted(String format, Object... args) {
		// The string is formatted before writeLog checks loggingEnabled, which is why the calls in
		// this class test the flag first.
		writeLog(String.format(Locale.US, format, args));
	}

	/** The file's text from the app's files dir, or "" when it is missing. */
	public static String readFile(String name) {
		File f = MyApp.appContext.getFileStreamPath(name);
		if (!f.exists()) return "";
		try (FileInputStream fis = new FileInputStream(f)) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// Reads until the stream stops returning data; the bytes are decoded only once at the
			// end, so a multi-byte character split across two buffers stays intact.
			for (int n; (n = fis.read(buf)) > 0; ) bos.write(buf, 0, n);
			return bos.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	public static String getVersionName(Context context) {
		return ProfileStore.getVersionName(context.getPackageManager(), context.getPackageName());
	}

	/** Device, app version, the global settings and the profiles as their XML files hold them. */
	public static String buildDebugReport(Context context, ReminderSettings settings, List profiles) {
		StringBuilder sb = new StringBuilder();
		sb.append("Version: ").append(getVersionName(context)).append("\r\n")
			.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
			.append(", Android ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")\r\n");
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Both XML documents go into one buffer and appear back to back after the header lines.
		if (settings != null) writeSettingsXml(bos, settings);
		// A list that is not a NamedList, null included, is left out of the report.
		if (profiles instanceof NamedList) ProfileStore.writeProfiles(bos, (NamedList) profiles);
		return sb.append(new String(bos.toByteArray(), StandardCharsets.UTF_8)).toString();
	}

	/** Opens the mail app with the subject and app version, and the body when it is not null. */
	public static void sendEmail(Activity activity, String subject, String body) {
		// The version name follows the subject with no separator, and both are percent-encoded as
		// one value.
		String uriText = "mailto:feedback@mail.example?subject=" + Uri.encode(subject + getVersionName(activity));
		if (body != null) uriText += "&body=" + Uri.encode(body);
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(uriText));
		try {
			// When no app can take the intent, the exception is swallowed and nothing is shown.
			activity.startActivity(Intent.createChooser(intent, "Email:"));
		} catch (ActivityNotFoundException ignored) {}
	}

	public static void shareText(Context context, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject + getVersionName(context));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(intent, subject);
		if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(chooser);
		} catch (ActivityNotFoundException ignored) {}
	}

	/** Restarts the main screen in a new task, so theme and language changes take effect. */
	public static void openMainActivity(Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// A package with no launch activity gives null, and then nothing is started.
		if (intent == null) return;
		// CLEAR_TASK together with NEW_TASK finishes the activities of the existing task, so every
		// screen is rebuilt with the new theme or language.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	public static void applyLayoutDirection(Activity activity) {
		activity.getWindow().getDecorView().setLayoutDirection(
			MyApp.rtlLayout ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
	}

	public static Drawable getTintedIcon(Context context, int resId) {
		Drawable d = ContextCompat.getDrawable(context, resId);
		if (d == null) return null;
		// mutate gives this drawable its own state, so the tint does not spread to other drawables
		// loaded from the same resource.
		d = d.mutate();
		d.setTint(MyApp.loadThemeColors(context).iconActive);
		return d;
	}

	public static Spanned fromHtmlCompat(String html, Html.TagHandler tagHandler) {
		return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, tagHandler);
	}

	/** Gives every NumberPicker under the view the theme's text colour. */
	public static void tintNumberPickers(View view) {
		if (view instanceof NumberPicker) {
			// NumberPicker.setTextColor exists only from API 29, so on older releases pickers keep
			// their default colour.
			if (Build.VERSION.SDK_INT >= 29)
				((NumberPicker) view).setTextColor(MyApp.loadThemeColors(view.getContext()).normalActive);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) tintNumberPickers(group.getChildAt(i));
		}
	}

	public static String getPermissionGroupLabel(String permission, String fallback) {
		PackageManager pm = MyApp.appContext.getPackageManager();
		try {
			PermissionInfo info = pm.getPermissionInfo(permission, 0);
			// A permission without a group, or one the system does not know, gives the fallback.
			if (info.group != null)
				return pm.getPermissionGroupInfo(info.group, 0).loadLabel(pm).toString();
		} catch (PackageManager.NameNotFoundException ignored) {}
		return fallback;
	}

	/** /system/build.prop, or null when it cannot be read. */
	public static Properties loadBuildProperties() {
		Properties props = new Properties();
		try (FileInputStream fis = new FileInputStream(new File("/system", "build.prop"))) {
			props.load(fis);
			return props;
		} catch (IOException e) {
			return null;
		}
	}

	/** A duration in seconds, e.g. "1 hr, 30 min"; short unit names. Negative gives "". */
	public static String formatDuration(Resources res, long seconds) {
		return formatSeconds(res, seconds, MeasureFormat.FormatWidth.SHORT);
	}

	/** The spoken form for content descriptions, e.g. " 1 hour, 30 minutes". */
	public static String formatElapsed(Resources res, int seconds) {
		return " " + formatSeconds(res, seconds, MeasureFormat.FormatWidth.WIDE);
	}

	public static String formatSeconds(Resources res, long seconds, MeasureFormat.FormatWidth width) {
		// Worked example: 5400 gives 1 hour (5400/3600) and 30 minutes (1800/60), and no seconds
		// since 5400%60 is 0 and parts is not empty; 3605 gives 1 hour and 5 seconds with no
		// minutes; 0 gives only 0 seconds.
		if (seconds < 0) return "";
		ArrayList<Measure> parts = new ArrayList<>();
		if (seconds >= 3600) parts.add(new Measure(seconds / 3600, MeasureUnit.HOUR));
		if (seconds % 3600 >= 60) parts.add(new Measure(seconds % 3600 / 60, MeasureUnit.MINUTE));
		if (seconds % 60 != 0 || parts.isEmpty()) parts.add(new Measure(seconds % 60, MeasureUnit.SECOND));
		// The first locale of the resources' configuration chooses the words and order of the
		// units.
		Locale locale = res.getConfiguration().getLocales().get(0);
		return MeasureFormat.getInstance(locale, width).formatMeasures(parts.toArray(new Measure[0]));
	}

	/**
	 * Names of choice values, durations in seconds. -1 is the custom entry, shown as "…". With
	 * zeroOnce, 0 gets the name the rule summary gives an interval of 0.
	 */
	public static String[] getDurationNames(Resources res, int[] values, boolean zeroOnce) {
		String[] names = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			// -1 is tested first, so it shows "…" even with zeroOnce; zeroOnce changes only 0,
			// e.g. {0, 90, -1} gives the one_signal_at_end text, the 1 min 30 sec form and "…".
			if (values[i] == -1) names[i] = "…";
			else names[i] = zeroOnce && values[i] == 0 ? res.getString(R.string.one_signal_at_end) : formatDuration(res, values[i]);
		}
		return names;
	}
}
