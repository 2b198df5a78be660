package app.reminder.ui;

/**
 * A row with a check box; a click toggles checked. style 0, 1 and 2 pick its layout.
 */
public class CheckPreference extends PrefBase {

    public CheckPreference(int titleRes, int summaryRes, int style) {
        this.titleRes = titleRes;
        this.summaryRes = summaryRes;
        this.type = new int[]{2, 12, 14}[style];
    }
}
