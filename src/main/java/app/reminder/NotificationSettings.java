package app.reminder;

import android.app.Notification;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;

/**
 * Holds one notification profile. equals compares every field except titleMatcher and bodyMatcher.
 * The copy constructor gives the copy its own arrays and its own rule objects.
 */
public final class NotificationSettings {

    public String name;

    public int id;
    public boolean soundEnabled;
    public int lockscreenVisibility;
    public boolean bypassDnd;
    public boolean showBadge;

    public boolean vibrationEnabled;
    public int minPriority;

    public String[] tags;

    public int volume;
    public int volumeOffset;
    public String[] group;
    public boolean muted;
    public boolean repeatEnabled;
    public String ringtoneUri;

    public int vibrateMode;
    public long[] vibratePattern;
    public int vibrateRepeat;

    public long[] timings;

    public int color;
    public int lightOnMs;
    public boolean lightsEnabled;
    public int lightOffMs;

    public int snoozeMs;
    public int alpha;
    public String[] savedState;
    public String[] savedData;

    public boolean hidden;

    public int offset;
    public int repeatCount;

    public boolean pinned;
    public boolean archived;

    public String[] whitelist;
    public String[] blacklist;

    public boolean active;
    public String[] dayNames;
    public String[] exceptions;

    /**
     * The matchers are left out of equals and are never copied, so a copied profile always starts
     * with both set to null.
     */
    public Matcher titleMatcher;
    public Matcher bodyMatcher;

    public int revision;

    public final ArrayList<ReminderSettings2> rules;

    // free matches left to an apps profile without premium ("TA" in profiles.xml)
    public int version;

    public NotificationSettings() {
        id = 0;
        soundEnabled = true;
        lockscreenVisibility = Notification.VISIBILITY_PRIVATE;
        bypassDnd = false;
        showBadge = false;

        vibrationEnabled = false;

        minPriority = -1000;

        volume = 100;
        volumeOffset = -10;
        muted = false;
        repeatEnabled = true;
        ringtoneUri = Settings.System.DEFAULT_NOTIFICATION_URI.toString();

        vibrateMode = Notification.DEFAULT_VIBRATE;

        color = 16777215;
        lightOnMs = 500;
        lightsEnabled = false;
        lightOffMs = 800;

        snoozeMs = 2300;
        alpha = 254;

        savedState = null;
        savedData = null;

        hidden = false;

        offset = -10;
        repeatCount = 0;

        pinned = false;
        archived = false;

        blacklist = null;
        whitelist = null;

        active = false;
        dayNames = null;
        exceptions = null;

        titleMatcher = null;
        bodyMatcher = null;

        revision = 0;

        rules = new ArrayList<>();

        version = 0;
    }

    /**
     * Arrays and rules are compared by content, not by reference. A null array equals only another
     * null array, never an empty one.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof NotificationSettings) {
            NotificationSettings other = (NotificationSettings) obj;
            // TextUtils.equals treats two null strings as equal, so profiles with no name can
            // still match.
            return (id == other.id) && (TextUtils.equals(name, other.name))
                    && (soundEnabled == other.soundEnabled) && (lockscreenVisibility == other.lockscreenVisibility)
                    && (bypassDnd == other.bypassDnd) && (showBadge == other.showBadge)
                    && (vibrationEnabled == other.vibrationEnabled) && (volume == other.volume)
                    && (volumeOffset == other.volumeOffset) && (Arrays.equals(tags, other.tags))
                    && (Arrays.equals(group, other.group))
                    && (muted == other.muted) && (repeatEnabled == other.repeatEnabled)
                    && (TextUtils.equals(ringtoneUri, other.ringtoneUri)) && (vibrateMode == other.vibrateMode)
                    && (Arrays.equals(vibratePattern, other.vibratePattern)) && (vibrateRepeat == other.vibrateRepeat)
                    && (Arrays.equals(timings, other.timings)) && (color == other.color) && (lightOnMs == other.lightOnMs)
                    && (lightsEnabled == other.lightsEnabled) && (lightOffMs == other.lightOffMs) && (snoozeMs == other.snoozeMs)
                    && (alpha == other.alpha) && (Arrays.equals(savedState, other.savedState))
                    && (Arrays.equals(savedData, other.savedData)) && (hidden == other.hidden) && (minPriority == other.minPriority)
                    && (offset == other.offset) && (repeatCount == other.repeatCount) && (pinned == other.pinned) && (archived == other.archived)
                    && (Arrays.equals(whitelist, other.whitelist)) && (Arrays.equals(blacklist, other.blacklist))
                    && (active == other.active) && (Arrays.equals(dayNames, other.dayNames)) && (Arrays.equals(exceptions, other.exceptions))
                    && (revision == other.revision) && (rules.equals(other.rules)) && (version == other.version);
        }
        return false;
    }

    /**
     * This first applies the same defaults as the no-argument constructor, then overwrites every
     * field from other. Passing a null other throws NullPointerException on the first read. A
     * field added to the class must be added to both constructors and to equals, or copies and
     * comparisons will silently drift.
     */
    public NotificationSettings(NotificationSettings other) {
        id = 0;
        soundEnabled = true;
        lockscreenVisibility = Notification.VISIBILITY_PRIVATE;
        bypassDnd = false;
        showBadge = false;

        vibrationEnabled = false;

        minPriority = -1000;

        volume = 100;
        volumeOffset = -10;
        muted = false;
        repeatEnabled = true;
        ringtoneUri = Settings.System.DEFAULT_NOTIFICATION_URI.toString();

        vibrateMode = Notification.DEFAULT_VIBRATE;

        color = 16777215;
        lightOnMs = 500;
        lightsEnabled = false;
        lightOffMs = 800;

        snoozeMs = 2300;
        alpha = 254;

        savedState = null;
        savedData = null;

        hidden = false;

        offset = -10;
        repeatCount = 0;

        pinned = false;
        archived = false;

        blacklist = null;
        whitelist = null;

        active = false;
        dayNames = null;
        exceptions = null;

        titleMatcher = null;
        bodyMatcher = null;

        revision = 0;

        // rules is final, so it can be assigned only here. The loop below fills it.
        rules = new ArrayList<>();

        version = 0;

        id = other.id;
        name = other.name;

        soundEnabled = other.soundEnabled;
        lockscreenVisibility = other.lockscreenVisibility;
        bypassDnd = other.bypassDnd;
        showBadge = other.showBadge;

        vibrationEnabled = other.vibrationEnabled;

        volume = other.volume;
        volumeOffset = other.volumeOffset;
        // Arrays.copyOf gives the copy its own array, so replacing an element in one profile does
        // not change the other. A null array stays null. The String elements themselves are
        // shared.
        tags = ((other.tags == null) ? null : Arrays.copyOf(other.tags, other.tags.length));
        group = ((other.group == null) ? null : Arrays.copyOf(other.group, other.group.length));
        muted = other.muted;
        repeatEnabled = other.repeatEnabled;
        ringtoneUri = other.ringtoneUri;

        vibrateMode = other.vibrateMode;
        vibratePattern = ((other.vibratePattern == null) ? null : Arrays.copyOf(other.vibratePattern, other.vibratePattern.length));
        vibrateRepeat = other.vibrateRepeat;

        timings = ((other.timings == null) ? null : Arrays.copyOf(other.timings, other.timings.length));

        color = other.color;
        lightOnMs = other.lightOnMs;
        lightsEnabled = other.lightsEnabled;
        lightOffMs = other.lightOffMs;

        snoozeMs = other.snoozeMs;
        alpha = other.alpha;
        savedState = ((other.savedState == null) ? null : Arrays.copyOf(other.savedState, other.savedState.length));
        savedData = ((other.savedData == null) ? null : Arrays.copyOf(other.savedData, other.savedData.length));

        hidden = other.hidden;

        minPriority = other.minPriority;
        offset = other.offset;
        repeatCount = other.repeatCount;

        pinned = other.pinned;
        archived = other.archived;

        whitelist = ((other.whitelist == null) ? null : Arrays.copyOf(other.whitelist, other.whitelist.length));
        blacklist = ((other.blacklist == null) ? null : Arrays.copyOf(other.blacklist, other.blacklist.length));

        active = other.active;
        dayNames = ((other.dayNames == null) ? null : Arrays.copyOf(other.dayNames, other.dayNames.length));
        exceptions = ((other.exceptions == null) ? null : Arrays.copyOf(other.exceptions, other.exceptions.length));

        // matchers are not copied
        titleMatcher = null;
        bodyMatcher = null;

        revision = other.revision;

        // Each rule is wrapped in a new ReminderSettings2 instead of sharing the object. The two
        // lists keep the same order but hold distinct instances.
        for (Object obj : other.rules) {
            ReminderSettings2 rule = (ReminderSettings2) obj;
            rules.add(new ReminderSettings2(rule));
        }

        version = other.version;
    }

}
