package app.reminder;

import java.util.Objects;

/**
 * Mutable holder of reminder settings; the initial values below are the defaults.
 */
public final class ReminderSettings2 {

    public int frequency = 1;
    public int intervalSeconds = 3600;
    public int snoozeSeconds = 300;
    public int ringCount = 1;
    public int startDelay = 0;
    public int maxRepeats = 3;
    public int repeatLimit = 3;
    public boolean vibrate = false;
    public int vibrateMillis = 500;
    public int offset = 0;
    public int weekdays = 7;

    public ReminderSettings2 () { }

    /**
     * Copies every field. A field added to the class must also be added here, in equals and in
     * hashCode.
     */
    public ReminderSettings2 (ReminderSettings2 source) {
        this.frequency = source.frequency;
        this.intervalSeconds = source.intervalSeconds;
        this.snoozeSeconds = source.snoozeSeconds;
        this.ringCount = source.ringCount;
        this.startDelay = source.startDelay;
        this.maxRepeats = source.maxRepeats;
        this.repeatLimit = source.repeatLimit;
        this.vibrate = source.vibrate;
        this.vibrateMillis = source.vibrateMillis;
        this.offset = source.offset;
        this.weekdays = source.weekdays;
    }

    /**
     * Equal only for exactly this class with all eleven fields equal. A subclass instance is never
     * equal to a ReminderSettings2.
     */
    @Override
    public final boolean equals (Object obj) {
        if (obj != this) {
            if (obj != null) {
                if (ReminderSettings2.class == obj.getClass()) {
                    ReminderSettings2 otherSettings = (ReminderSettings2) obj;
                    if (
                        this.frequency == otherSettings.frequency
                            && this.intervalSeconds == otherSettings.intervalSeconds
                            && this.snoozeSeconds == otherSettings.snoozeSeconds
                            && this.ringCount == otherSettings.ringCount
                            && this.startDelay == otherSettings.startDelay
                            && this.maxRepeats == otherSettings.maxRepeats
                            && this.repeatLimit == otherSettings.repeatLimit
                            && this.vibrate == otherSettings.vibrate
                            && this.vibrateMillis == otherSettings.vibrateMillis
                            && this.offset == otherSettings.offset
                            && this.weekdays == otherSettings.weekdays) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode () {
        return Objects.hash(frequency, intervalSeconds, snoozeSeconds, ringCount, startDelay,
            maxRepeats, repeatLimit, vibrate, vibrateMillis, offset, weekdays);
    }
}
