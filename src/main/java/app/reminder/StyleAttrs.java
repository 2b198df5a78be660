/*
 * Holds two static arrays of theme attribute ids, one of three flow attributes and one of two LED
 * attributes.
 */
package app.reminder;

import com.zenvalia.ProfReminder.R;

/**
 * Theme attribute id arrays
 */
public abstract class StyleAttrs {

    public static final int[] colorAttrs = new int[]{R.attr.flowItemHeight, R.attr.flowSpacing, R.attr.flowItemWidth};
    public static final int[] sizeAttrs = new int[]{R.attr.ledColor, R.attr.ledShowSymbol};
}
