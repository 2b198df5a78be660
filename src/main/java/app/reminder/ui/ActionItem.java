package app.reminder.ui;

/**
 * A row that only shows a title, a summary and an icon; the fragment acts on its click.
 */
public class ActionItem extends PrefBase {

    public ActionItem(String title) {
        this.title = title;
    }

    public ActionItem(char unused, int type) {
        this.type = type;
    }

    /** An add row (kind 0) or a footer (kind 3); its title is set by the caller. */
    public ActionItem(int kind, byte unused) {
    }

    public ActionItem(int titleRes, int summaryRes) {
        this.titleRes = titleRes;
        this.summaryRes = summaryRes;
    }

    /** kind 1 is a plain row, kind 2 a spacer (row type 10). */
    public ActionItem(int titleRes, int kind, byte unused) {
        this.titleRes = titleRes;
        this.type = kind == 2 ? 10 : kind;
    }
}
