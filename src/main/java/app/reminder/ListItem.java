package app.reminder;

/**
 * One entry of an icon choice list: the code it returns, its icon, its label, and whether the icon
 * mirrors in right-to-left layouts.
 */
public final class ListItem {
    public final Integer value;
    public final int iconRes;
    public final int label;
    public final boolean mirror;

    public ListItem(Integer value, int iconRes, int label, boolean mirror) {
        this.value = value;
        this.iconRes = iconRes;
        this.label = label;
        this.mirror = mirror;
    }
}
