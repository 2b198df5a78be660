package app.reminder.ui;

/**
 * A row holding a range from minValue to maxValue; a checkable one (row type 14) has a switch.
 */
public class SeekPreference extends PrefBase {
    public int minValue, maxValue;

    public SeekPreference() {
    }

    public SeekPreference(boolean checkable) {
        if (checkable) type = 14;
    }
}
