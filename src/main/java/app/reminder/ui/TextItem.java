package app.reminder.ui;

/**
 * A row that shows one text.
 */
public class TextItem extends PrefBase {

    public TextItem(String title) {
        this.title = title;
    }
}
