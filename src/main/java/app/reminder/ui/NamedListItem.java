package app.reminder.ui;

/**
 * A checkable row with a name and a second line.
 */
public class NamedListItem extends PrefBase {

    public NamedListItem(String title, String summary) {
        this.title = title;
        this.summary = summary;
        this.type = 2;
    }
}
