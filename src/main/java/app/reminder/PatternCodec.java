/*
 * Static helpers for text encoding, masking, list parsing, permission mapping and locale handling.
 * The name read through reflection comes from xorDecode at class load. The locale helpers build on
 * parseLocale, which returns null when no installed locale matches.
 */
package app.reminder;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public abstract class PatternCodec
{
    public static final String lookupName = xorDecode(new byte[]{});

    //Hash code of the first app signature, read through reflection; 0 on any failure
    public static int getSignatureHash(ContextWrapper wrapper) {
        try {
            Class wrapperClass = wrapper.getClass();
            Object packageManager = wrapperClass.getMethod(lookupName).invoke(wrapper);
            PackageInfo info = (PackageInfo) packageManager.getClass().getMethod(lookupName.substring(0, 10) + SettingsHelper.formatDuration(wrapper.getResources(), -2L), String.class, int.class).invoke(packageManager, wrapper.getPackageName(), 64);
            return info.signatures[0].hashCode();
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * Replaces the middle characters with 'X', keeping a length-dependent prefix and suffix; null
     * gives an empty string.
     */
    public static String maskMiddle(String input) {
        if (input == null)
            return "";
        StringBuilder inputBuilder = new StringBuilder(input);
        int sym = 5;
        int symbolCount = inputBuilder.length();
        // Prefix length sym and end index symbolCount by input length: 10 or more keeps 5 at the
        // front and 2 at the back, 9 keeps 4 and 2, 7–8 keep 3 and 2, 6 keeps 2 and 2, and 5 keeps
        // 2 and 1. For example, "1234567890AB" becomes "12345XXXXXAB".
        if (symbolCount >= 10)
            symbolCount -= 2;
        else if (symbolCount >= 9) {
            symbolCount -= 2;
            sym = 4;
        } else if (symbolCount >= 7 || symbolCount >= 8) {
            symbolCount -= 2;
            sym = 3;
        } else if (symbolCount >= 6) {
            symbolCount -= 2;
            sym = 2;
        } else if (symbolCount >= 5) {
            symbolCount--;
            sym = 2;
        } else {
            sym = 1;
            if (symbolCount >= 4 || symbolCount >= 3)
                symbolCount--;
            else if (symbolCount < 2)
                sym = 0;
        }
        for(int i = sym; i < symbolCount; i++){
            inputBuilder.setCharAt(i, 'X');
        }
        return inputBuilder.toString();
    }

    /**
     * Maps group 0→4, 1→3, 2→2, 3→1 and 4→5. Any other value falls back to 4.
     */
    public static int toPermissionIndex(int group) {
        switch (group) {
            case 0:
                return 4;
            case 4:
                return 5;
            case 1:
                return 3;
            case 2:
                return 2;
            case 3:
                return 1;
        }
        return 4;
    }

    /**
     * Slot 0 is always 0 and the parsed items start at index 1. The array length is padded to an
     * even number. For example, "5,7,9" gives [0,5,7,9]. Items that are not integers become 0, and
     * an empty input gives null.
     */
    public static long[] parseLongList(String input) {
        if (input.isEmpty())
            return null;
        else {
            String[] arrSplit = TextUtils.split(input, ",");
            int length = arrSplit.length;
            long[] result = new long[length%2 == 1 ? length+1 : length];
            result[0] = 0;
            for (int i = 1; i < result.length; i++)
                try {
                    result[i] = Integer.parseInt(arrSplit[i-1]);
                } catch (NumberFormatException nfe) { result[i] = 0; }
            return result;
        }
    }

    /**
     * Counterpart of parseLongList. It skips slot 0 and joins the rest with commas, so [0,5,7,9]
     * gives "5,7,9". A null array or one of length 0 or 1 gives "".
     */
    public static String joinLongList(long[] longList) {
        if ((longList == null) || (longList.length <= 1))
            return "";
        StringBuilder result = new StringBuilder(Long.toString(longList[1]));
        for (int i = 2; i < longList.length; i++) {
            result.append(',');
            result.append(longList[i]);
        }
        return result.toString();
    }

    public static Locale parseLocale(String langId) {
        if ((langId == null) || (langId.isEmpty()))
            return Resources.getSystem().getConfiguration().locale;
        // The id is read as language-region-script. Missing parts count as empty. A match needs
        // all three to equal the available locale's fields, so "en" matches only a locale with no
        // country and no script.
        String[] tags = langId.split("-");
        String lang = tags[0];
        String region = tags.length > 1 ? tags[1] : "";
        String script = tags.length > 2 ? tags[2] : "";
        Locale[] availableLocalesList = Locale.getAvailableLocales();
        Locale newLocale = null;
        for (Locale l : availableLocalesList)
            if ((lang.equals(l.getLanguage())) && (region.equals(l.getCountry())) && (script.equals(l.getScript()))) {
                newLocale = l;
                break;
            }
        // Null when nothing matched. A null or empty id instead returns the system locale.
        return newLocale;
    }

    public static Resources getLocalizedResources(Context c, String langid) {
        Locale locale = parseLocale(langid);
        if (locale != null) {
            Resources resources = c.getResources();
            AssetManager am = resources.getAssets();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // Works on a copy of the current configuration so the context's own resources keep
            // their locale. Falls back to the context's resources when the id matches no locale.
            Configuration config = new Configuration(resources.getConfiguration());
            config.locale = locale;
            return new Resources(am, displayMetrics, config);
        }
        return c.getResources();
    }

    public static boolean applyLocale(Context c, String langid) {
        Locale locale = parseLocale(langid);
        if (locale == null)
            return false;
        // Uses a new, empty Configuration with only the locale set. It also changes the JVM
        // default locale, which affects all later locale-sensitive formatting. Returns false and
        // changes nothing when the id does not match.
        Configuration config = new Configuration();
        config.locale = locale;
        Locale.setDefault(locale);
        c.getResources().updateConfiguration(config, c.getResources().getDisplayMetrics());
        return true;
    }

    //XOR with a repeating key, decoded in place
    public static String xorDecode(byte[] data) {
        byte[] key = "TAG".getBytes();
        // The caller's array is overwritten with the result. Key bytes repeat by index modulo the
        // key length.
        for (int i = 0; i < data.length; i++)
            data[i] ^= key[i % key.length];
        return new String(data, StandardCharsets.UTF_8);
    }
}
