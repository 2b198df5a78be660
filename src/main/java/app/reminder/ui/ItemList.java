package app.reminder.ui;

import java.util.ArrayList;

/**
 * The rows of a list screen, with section headers (row type 0) and separators (row type 10).
 */
public final class ItemList extends ArrayList<PrefBase> {

    public final ActionItem addHeader(int titleRes) {
        ActionItem header = new ActionItem('\0', 0);
        header.titleRes = titleRes;
        add(header);
        return header;
    }

    public final void addSeparator() {
        add(new ActionItem('\0', 10));
    }

    // The names the list screens use for addSeparator.
    public final void prepare() { addSeparator(); }
    public final void refresh() { addSeparator(); }
}
