/*
 * Application subclass that sets up process-wide state before any component runs: it installs a
 * crash-logging uncaught exception handler, records device capability flags and, outside the
 * ":services" process, reads theme and language from the private app.xml file and applies them.
 * The results live in static fields (appContext, language, rtlLayout, themeResId, themeColors)
 * that other classes read directly, so onCreate must have run before they are used. applyTheme
 * clears the cached themeColors so the next loadThemeColors call rebuilds it, while applyLanguage
 * and onConfigurationChanged push the saved language to PatternCodec.
 */
package com.zenvalia.ProfReminder;

import app.reminder.CrashLogger;
import app.reminder.PatternCodec;
import app.reminder.ProfileStore;
import app.reminder.ReminderSettings;
import app.reminder.ThemeColors;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.TypedValue;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MyApp extends Application
{
    public static int appState;
    public static int lastVersion;
    public static boolean hasCameraFlash = true;
    public static boolean deviceSupported = true;

    /**
     * Tri-state cache for isWearDevice: -1 not yet checked, 1 the package was found, 0 it was not;
     * the lookup runs once and needs appContext, so it must not be called before onCreate.
     */
    public static int wearCheckState = -1;
    public static boolean isWearDevice(){
        if(wearCheckState < 0) wearCheckState = ProfileStore.getApplicationInfoOrNull(appContext.getPackageManager(), "com.google.android.wearable.app") != null ? 1 : 0;
        return wearCheckState > 0;
    }

    public static Context appContext;

    public static String language = "";
    public static boolean rtlLayout;
    public static int themeResId;
    public static ThemeColors themeColors = null;

    /**
     * Returns the cached set while themeColors is non-null, otherwise reads 31 attributes, indexed
     * 0 to 30 in the order of ThemeColors.ATTRIBUTES. Indices 0 to 22 are OR-ed with 0xFF000000 so
     * they are always fully opaque, e.g. 0x00336699 becomes 0xFF336699; indices 23 to 30 keep
     * their own alpha and fall back to the listed defaults when an attribute is absent.
     */
    public static ThemeColors loadThemeColors(Context context)
    {
        if (themeColors != null) return themeColors;
        themeColors = new ThemeColors();
        TypedValue tv = new TypedValue();
        TypedArray arr = context.obtainStyledAttributes(tv.data, ThemeColors.ATTRIBUTES);
        themeColors.colorPrimary = arr.getColor(0, 0) | 0xFF000000;
        themeColors.colorPrimaryDark = arr.getColor(1, 0) | 0xFF000000;
        themeColors.colorAccent = arr.getColor(2, 0) | 0xFF000000;
        themeColors.colorBackground = arr.getColor(3, 0) | 0xFF000000;
        themeColors.menuHeaderBackground = arr.getColor(4, 0) | 0xFF000000;
        themeColors.normalActive = arr.getColor(5, 0) | 0xFF000000;
        themeColors.normalInactive = arr.getColor(6, 0) | 0xFF000000;
        themeColors.colorDivider = arr.getColor(7, 0) | 0xFF000000;
        themeColors.highlightActive = arr.getColor(8, 0) | 0xFF000000;
        themeColors.iconActive = arr.getColor(9, 0) | 0xFF000000;
        themeColors.iconInactive = arr.getColor(10, 0) | 0xFF000000;
        themeColors.snackbarBackground = arr.getColor(11, 0) | 0xFF000000;
        themeColors.snackbarForeground = arr.getColor(12, 0) | 0xFF000000;
        themeColors.enabledColor = arr.getColor(13, 0) | 0xFF000000;
        themeColors.disabledColor  = arr.getColor(14, 0) | 0xFF000000;
        themeColors.highlightColor = arr.getColor(15, 0) | 0xFF000000;
        themeColors.colorLink = arr.getColor(16, 0) | 0xFF000000;
        themeColors.colorError = arr.getColor(17, 0) | 0xFF000000;
        themeColors.highlightInactive = arr.getColor(18, 0) | 0xFF000000;
        themeColors.menuIconColor = arr.getColor(19, 0) | 0xFF000000;
        themeColors.listIconColor = arr.getColor(20, 0) | 0xFF000000;
        themeColors.progressColor = arr.getColor(21, 0) | 0xFF000000;
        themeColors.thumbColor = arr.getColor(22, 0) | 0xFF000000;
        themeColors.inactiveIconColor = arr.getColor(23, 0x707070);
        themeColors.inactiveIconBackground = arr.getColor(24, 0x50FFFFFF);
        themeColors.inactiveIconOutline = arr.getColor(25, 0xD2D2D2);
        themeColors.activeIconColor = arr.getColor(26, 0xFFFFFF);
        themeColors.activeIconBackground = arr.getColor(27, 0xFF0000);
        themeColors.activeIconOutline= arr.getColor(28, 0xFFFFFF);
        themeColors.colorSpinner= arr.getColor(29, 0);
        themeColors.colorBase= arr.getColor(30, 0);
        arr.recycle();
        return themeColors;
    }

    public static void applyLanguage(ReminderSettings settings)
    {
        language = settings.language;
        // An empty saved language means the system language decides, e.g. saved "" on a device set
        // to "fa" gives rtlLayout true; only "ar" and "fa" switch to right-to-left, and
        // View_FlowLayout reads the same flag.
        String newLang = !language.isEmpty() ? language : Locale.getDefault().getLanguage();
        rtlLayout = newLang.equals("ar") || newLang.equals("fa");
        View_FlowLayout.isRtl = rtlLayout;
        // PatternCodec receives the saved value, not newLang, so it can be empty.
        PatternCodec.applyLocale(appContext, language);
    }

    public static void applyTheme(ReminderSettings settings)
    {
        // Themes 0, 2 and 3 map to their own styles; 1 and every other value fall to AppTheme4.
        themeResId = switch (settings.theme) {
            case 2 -> R.style.AppTheme2;
            case 3 -> R.style.AppTheme3;
            case 0 -> R.style.AppTheme;
            default -> R.style.AppTheme4;
        };
        // Drops the cached colours so loadThemeColors rereads them under the new theme instead of
        // returning the old set.
        themeColors = null;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the saved language on each configuration change, with this application as
        // context; language holds whatever applyLanguage last stored.
        PatternCodec.applyLocale(this, language);
    }

    @Override
    public final void onCreate()
    {
        super.onCreate();
        // CrashLogger receives the previous default handler and is installed first, so failures
        // later in onCreate reach it.
        Thread.UncaughtExceptionHandler exceptionHandler = new CrashLogger(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);

        // appContext must be set before the checks below and before isWearDevice or applyLanguage
        // use it.
        appContext = getApplicationContext();

        // Two manufacturer/model pairs are reported as having a flash without asking the package
        // manager; manufacturer matching ignores case but the model must match exactly, so "smn"
        // with "ASTRA" qualifies while "SMN" with "astra" does not.
        if(Build.MANUFACTURER.equalsIgnoreCase("SMN") ? Build.MODEL.equals("ASTRA") :
            Build.MANUFACTURER.equalsIgnoreCase("Fortune Ship") ? Build.MODEL.equals("Tele2_Mini") : false)
        {
            hasCameraFlash = true;
        }else{
            hasCameraFlash = appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        }
        // deviceSupported is cleared for the listed manufacturer/model pairs and for the emulator
        // model whatever its manufacturer; it stays true everywhere else.
        if(Build.MANUFACTURER.equalsIgnoreCase("asus") && Build.MODEL.equals("K00G") ||
            Build.MANUFACTURER.equalsIgnoreCase("LENOVO") && Build.MODEL.equals("Lenovo Z90a40") ||
            Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.MODEL.equals("SM-A710F") ||
            Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.MODEL.equals("SM-J710F") ||
            Build.MANUFACTURER.equalsIgnoreCase("DEXP") && Build.MODEL.equals("Ixion ES155") ||
            Build.MANUFACTURER.equalsIgnoreCase("Fly") && Build.MODEL.equals("FS517") ||
            // non-real-devices
            Build.MODEL.equals("Android SDK built for x86")){
            deviceSupported = false;
        }

        boolean serviceProcess = false;
        // The process name comes from matching this pid among running processes; with a null
        // ActivityManager or no matching entry it stays empty and the process is treated as the
        // main one.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        String processName = "";
        if(am != null){
            for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                if(processInfo.pid == pid){
                    processName = processInfo.processName;
                    break;
                }
            }
        }
        if(processName.contains(":services")) serviceProcess = true;

        // The ":services" process skips the settings read, so its language and theme fields keep
        // their initial values.
        if(serviceProcess == false)
        {
            ReminderSettings settings = null;
            try {
                FileInputStream fis = appContext.openFileInput("app.xml");
                FileChannel fc = fis.getChannel();
                try {
                    // Shared lock over the whole file so concurrent readers can overlap; a failure
                    // to lock is ignored and reading goes on unlocked, and the lock ends when fis
                    // is closed below.
                    fc.lock(0L, Long.MAX_VALUE, true);
                }catch(IOException e){}

                settings = new ReminderSettings();

                XmlPullParser parser = Xml.newPullParser();
                try {
                    parser.setInput(fis, null);
                    int eventType = parser.getEventType();
                    while(eventType != XmlPullParser.END_DOCUMENT)
                    {
                        if(eventType == XmlPullParser.START_TAG){
                            String name = parser.getName();
                            if(name.equals("Root")){
                                String fileVerStr = parser.getAttributeValue(null, "FileVersion");
                                // A Root without FileVersion counts as version 1; a version below
                                // 1 stops the parse with settings null, so defaults are used.
                                int fileVer = fileVerStr != null ? Integer.parseInt(fileVerStr) : 1;
                                if(fileVer < 1){
                                    settings = null;
                                    break;
                                }
                            }
                            if(name.equals("App")){
                                String s;
                                // Each attribute replaces the default only when present, so an App
                                // element with just one of them keeps the other's default.
                                settings.theme = (s = parser.getAttributeValue(null, "Theme")) != null ? Integer.parseInt(s) : settings.theme;
                                settings.language = (s = parser.getAttributeValue(null, "Lang")) != null ? s : settings.language;
                            }
                        }
                        eventType = parser.next();
                    }
                }catch(XmlPullParserException | IOException e){
                    // Malformed XML or a read error discards anything already parsed, and fis is
                    // still closed afterwards.
                    settings = null;
                }

                try{fis.close();}catch(IOException e){}
            }
            catch(FileNotFoundException e){
                settings = new ReminderSettings();
            }

            // unreadable or unsupported settings file: fall back to defaults
            if(settings == null) settings = new ReminderSettings();

            applyLanguage(settings);
            applyTheme(settings);
        }
    }
}
