package reminder;

/** One row of the drawer menu; viewType 0 is a menu item, 1 the header, 2 and 3 separators. */
public final class RowItem {
    public final int id;
    public boolean visible;
    public final int iconRes;
    public final boolean mirrored;
    public final int title;
    public final String subtitle;
    public final int viewType;

    public RowItem(int id, boolean visible, int iconRes, boolean mirrored, int title, String subtitle, int viewType) {
        this.id = id;
        this.visible = visible;
        this.iconRes = iconRes;
        this.mirrored = mirrored;
        this.title = title;
        this.subtitle = subtitle;
        this.viewType = viewType;
    }
}
