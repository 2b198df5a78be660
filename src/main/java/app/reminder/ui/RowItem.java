package app.reminder.ui;

import android.graphics.drawable.Drawable;

/**
 * One icon of an icon row (IconItemBase): a drawable resource, a ready drawable or an app's icon
 * (packageName), with its tint (colorIndex into the row colours, negative = palette icon colour).
 */
public final class RowItem {
    public int iconResId;
    public Drawable drawable;
    public String packageName;
    public int colorIndex = -1;
    public int tint;
    public boolean mirrored;

    public RowItem(int iconResId) {
        this.iconResId = iconResId;
    }
}
