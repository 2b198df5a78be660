/*
 * Mutable record of one profile's notification settings, kept in public fields. The no-argument
 * constructor fills each field with a default. The copy constructor first sets the same defaults
 * and then overwrites them from the source, giving the copy fresh arrays and fresh
 * ReminderSettings2 objects for its rules. equals compares every field except titleMatcher and
 * bodyMatcher. The copy constructor also leaves those two matchers null, so a copy never carries
 * the source's matchers.
 */
package app.reminder;

import android.app.Notification;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;

public final class NotificationSettings {

    /**
     * Not set by the no-argument constructor, so a new profile starts with a null name.
     */
    public String name;

    public int id;
    public boolean enabled;
    public int type;
    public boolean calls;
    public boolean sms;

    public boolean mms;
    public int minRingingDuration;

    /**
     * apps, group, vibratePattern and flashPattern get no default and start null; equals and the
     * copy constructor both accept null for them.
     */
    public String[] apps;

    public int batteryFull;
    public int batteryLow;
    public String[] group;
    public boolean muted;
    public boolean repeatEnabled;
    public String ringtoneUri;

    public int vibrationType;
    public long[] vibratePattern;
    public int flashMode;

    public long[] flashPattern;

    public int color;
    public int ledFrequency;
    public boolean timeLimit;
    public int timeStart;

    public int timeStop;
    public int days;
    public String[] savedState;
    public String[] savedData;

    public boolean lockedScreen;

    public int batteryLevel;
    public int filterType;

    public boolean filterUnknown;
    public boolean filterHidden;

    public String[] whitelist;
    public String[] blacklist;

    public boolean filterOn;
    public String[] dayNames;
    public String[] exceptions;

    /**
     * Left out of equals and not copied, so two profiles that differ only in their matchers
     * compare equal.
     */
    public Matcher titleMatcher;
    public Matcher bodyMatcher;

    public int stopBy;

    /**
     * Final and created empty by both constructors, so callers change rules in place rather than
     * replacing the list. equals compares it in order through ArrayList.equals, which relies on
     * ReminderSettings2.equals.
     */
    public final ArrayList<ReminderSettings2> rules;

    // free matches left to an apps profile without premium ("TA" in profiles.xml)
    public int version;

    /**
     * Defaults for a new profile. The copy constructor repeats this same block, so a changed or
     * added default has to be written in both places to keep them in step.
     */
    public NotificationSettings() {
        id = 0;
        enabled = true;
        type = Notification.VISIBILITY_PRIVATE;
        calls = false;
        sms = false;

        mms = false;

        minRingingDuration = -1000;

        batteryFull = 100;
        batteryLow = -10;
        muted = false;
        repeatEnabled = true;
        // Stored as the string form of the system default notification URI and compared with
        // TextUtils.equals rather than as a Uri.
        ringtoneUri = Settings.System.DEFAULT_NOTIFICATION_URI.toString();

        vibrationType = Notification.DEFAULT_VIBRATE;

        color = 16777215;
        ledFrequency = 500;
        timeLimit = false;
        timeStart = 800;

        timeStop = 2300;
        days = 254;

        savedState = null;
        savedData = null;

        lockedScreen = false;

        batteryLevel = -10;
        filterType = 0;

        filterUnknown = false;
        filterHidden = false;

        blacklist = null;
        whitelist = null;

        filterOn = false;
        dayNames = null;
        exceptions = null;

        titleMatcher = null;
        bodyMatcher = null;

        stopBy = 0;

        rules = new ArrayList<>();

        version = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A null argument or an object of another class fails the instanceof check and falls
        // through to false.
        if (obj instanceof NotificationSettings) {
            NotificationSettings other = (NotificationSettings) obj;
            // TextUtils.equals treats two null strings as equal, so profiles with no name can
            // still match.
            return (id == other.id) && (TextUtils.equals(name, other.name))
                    && (enabled == other.enabled) && (type == other.type)
                    && (calls == other.calls) && (sms == other.sms)
                    && (mms == other.mms) && (batteryFull == other.batteryFull)
                    && (batteryLow == other.batteryLow) && (Arrays.equals(apps, other.apps))
                    && (Arrays.equals(group, other.group))
                    && (muted == other.muted) && (repeatEnabled == other.repeatEnabled)
                    && (TextUtils.equals(ringtoneUri, other.ringtoneUri)) && (vibrationType == other.vibrationType)
                    && (Arrays.equals(vibratePattern, other.vibratePattern)) && (flashMode == other.flashMode)
                    && (Arrays.equals(flashPattern, other.flashPattern)) && (color == other.color) && (ledFrequency == other.ledFrequency)
                    && (timeLimit == other.timeLimit) && (timeStart == other.timeStart) && (timeStop == other.timeStop)
                    && (days == other.days) && (Arrays.equals(savedState, other.savedState))
                    && (Arrays.equals(savedData, other.savedData)) && (lockedScreen == other.lockedScreen) && (minRingingDuration == other.minRingingDuration)
                    && (batteryLevel == other.batteryLevel) && (filterType == other.filterType) && (filterUnknown == other.filterUnknown) && (filterHidden == other.filterHidden)
                    && (Arrays.equals(whitelist, other.whitelist)) && (Arrays.equals(blacklist, other.blacklist))
                    && (filterOn == other.filterOn) && (Arrays.equals(dayNames, other.dayNames)) && (Arrays.equals(exceptions, other.exceptions))
                    && (stopBy == other.stopBy) && (rules.equals(other.rules)) && (version == other.version);
        }
        return false;
    }

    /**
     * Starts from the same defaults as the no-argument constructor, then overwrites every field
     * except the two matchers with the value from other. other must not be null, since its fields
     * are read directly.
     */
    public NotificationSettings(NotificationSettings other) {
        id = 0;
        enabled = true;
        type = Notification.VISIBILITY_PRIVATE;
        calls = false;
        sms = false;

        mms = false;

        minRingingDuration = -1000;

        batteryFull = 100;
        batteryLow = -10;
        muted = false;
        repeatEnabled = true;
        ringtoneUri = Settings.System.DEFAULT_NOTIFICATION_URI.toString();

        vibrationType = Notification.DEFAULT_VIBRATE;

        color = 16777215;
        ledFrequency = 500;
        timeLimit = false;
        timeStart = 800;

        timeStop = 2300;
        days = 254;

        savedState = null;
        savedData = null;

        lockedScreen = false;

        batteryLevel = -10;
        filterType = 0;

        filterUnknown = false;
        filterHidden = false;

        blacklist = null;
        whitelist = null;

        filterOn = false;
        dayNames = null;
        exceptions = null;

        titleMatcher = null;
        bodyMatcher = null;

        stopBy = 0;

        rules = new ArrayList<>();

        version = 0;

        // name and ringtoneUri share the same String references as other, which is enough because
        // strings cannot change.
        id = other.id;
        name = other.name;

        enabled = other.enabled;
        type = other.type;
        calls = other.calls;
        sms = other.sms;

        mms = other.mms;

        batteryFull = other.batteryFull;
        batteryLow = other.batteryLow;
        // Arrays.copyOf with the full length gives a new array with the same contents, so
        // replacing an element in the copy leaves other's array untouched; a null array stays
        // null. The String elements themselves are shared.
        apps = ((other.apps == null) ? null : Arrays.copyOf(other.apps, other.apps.length));
        group = ((other.group == null) ? null : Arrays.copyOf(other.group, other.group.length));
        muted = other.muted;
        repeatEnabled = other.repeatEnabled;
        ringtoneUri = other.ringtoneUri;

        vibrationType = other.vibrationType;
        // The long patterns are copied value by value, so the two objects' patterns are fully
        // independent.
        vibratePattern = ((other.vibratePattern == null) ? null : Arrays.copyOf(other.vibratePattern, other.vibratePattern.length));
        flashMode = other.flashMode;

        flashPattern = ((other.flashPattern == null) ? null : Arrays.copyOf(other.flashPattern, other.flashPattern.length));

        color = other.color;
        ledFrequency = other.ledFrequency;
        timeLimit = other.timeLimit;
        timeStart = other.timeStart;

        timeStop = other.timeStop;
        days = other.days;
        savedState = ((other.savedState == null) ? null : Arrays.copyOf(other.savedState, other.savedState.length));
        savedData = ((other.savedData == null) ? null : Arrays.copyOf(other.savedData, other.savedData.length));

        lockedScreen = other.lockedScreen;

        // minRingingDuration is copied later here than it is set in the default block, but the
        // order has no effect because each field is assigned independently.
        minRingingDuration = other.minRingingDuration;
        batteryLevel = other.batteryLevel;
        filterType = other.filterType;

        filterUnknown = other.filterUnknown;
        filterHidden = other.filterHidden;

        whitelist = ((other.whitelist == null) ? null : Arrays.copyOf(other.whitelist, other.whitelist.length));
        blacklist = ((other.blacklist == null) ? null : Arrays.copyOf(other.blacklist, other.blacklist.length));

        filterOn = other.filterOn;
        dayNames = ((other.dayNames == null) ? null : Arrays.copyOf(other.dayNames, other.dayNames.length));
        exceptions = ((other.exceptions == null) ? null : Arrays.copyOf(other.exceptions, other.exceptions.length));

        // matchers are not copied
        titleMatcher = null;
        bodyMatcher = null;

        stopBy = other.stopBy;

        // Each rule is wrapped in a new ReminderSettings2 instead of sharing the object. The two
        // lists keep the same order but hold distinct instances.
        for (Object obj : other.rules) {
            // The cast always holds because rules is declared as a list of ReminderSettings2; only
            // the loop variable is typed Object.
            ReminderSettings2 rule = (ReminderSettings2) obj;
            rules.add(new ReminderSettings2(rule));
        }

        // Copied last; like every other int here it overwrites the default of zero set above.
        version = other.version;
    }

}
