/*
 * Holds a mutable set of eleven public reminder settings, each with a default value. The copy
 * constructor, equals and hashCode all work over the same eleven fields, so two instances are
 * equal exactly when every field matches. A copy can be changed without touching the original and
 * then compared with it to see whether anything changed.
 */
package app.reminder;

import java.util.Objects;

public final class ReminderSettings2 {

    public int frequency = 1;
    public int duration = 3600;
    public int interval = 300;
    public int ringMode = 1;
    public int volume = 0;
    public int vibrationMode = 3;
    public int watchVibrationMask = 3;
    public boolean screenOn = false;
    public int screenOnDuration = 500;
    public int flashMask = 0;
    public int ledMode = 7;

    /**
     * Leaves every field at the default given in its declaration.
     */
    public ReminderSettings2 () { }

    /**
     * Copies every field. A field added to the class must also be added here, in equals and in
     * hashCode.
     */
    public ReminderSettings2 (ReminderSettings2 source) {
        this.frequency = source.frequency;
        this.duration = source.duration;
        this.interval = source.interval;
        this.ringMode = source.ringMode;
        this.volume = source.volume;
        this.vibrationMode = source.vibrationMode;
        this.watchVibrationMask = source.watchVibrationMask;
        this.screenOn = source.screenOn;
        this.screenOnDuration = source.screenOnDuration;
        this.flashMask = source.flashMask;
        this.ledMode = source.ledMode;
    }

    @Override
    public final boolean equals (Object obj) {
        if (obj != this) {
            if (obj != null) {
                // An exact class match is used instead of instanceof; because the class is final,
                // both give the same answer.
                if (ReminderSettings2.class == obj.getClass()) {
                    ReminderSettings2 otherSettings = (ReminderSettings2) obj;
                    // Every field is compared with ==, including the boolean screenOn, so a single
                    // differing field makes the two settings unequal.
                    if (
                        this.frequency == otherSettings.frequency
                            && this.duration == otherSettings.duration
                            && this.interval == otherSettings.interval
                            && this.ringMode == otherSettings.ringMode
                            && this.volume == otherSettings.volume
                            && this.vibrationMode == otherSettings.vibrationMode
                            && this.watchVibrationMask == otherSettings.watchVibrationMask
                            && this.screenOn == otherSettings.screenOn
                            && this.screenOnDuration == otherSettings.screenOnDuration
                            && this.flashMask == otherSettings.flashMask
                            && this.ledMode == otherSettings.ledMode) {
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
        // Hashes exactly the fields that equals compares, which keeps equal settings on equal
        // hashes. Because the fields are public and mutable, an instance must not be changed while
        // it is a key in a hash-based collection, or it can no longer be found there.
        return Objects.hash(frequency, duration, interval, ringMode, volume,
            vibrationMode, watchVibrationMask, screenOn, screenOnDuration, flashMask, ledMode);
    }
}
