/*
 * Holds the current theme's colours, one int field per entry of ATTRIBUTES, read in declaration
 * order.
 */
package app.reminder;

import com.zenvalia.ProfReminder.R;

/**
 * Colour palette of the current theme, filled by MyApp.loadThemeColors. The field order is the
 * index order of ATTRIBUTES.
 */
public final class ThemeColors {
	/**
	 * There are 31 entries for 31 fields. Attributes repeat where fields share a source: index 4
	 * (menuHeaderBackground) reads colorPrimary like index 0, and index 11 (snackbarBackground)
	 * reads colorOnSurface. A field added or moved needs its entry at the same index, or every
	 * later field takes the wrong colour.
	 */
	public static final int[] ATTRIBUTES = {
		R.attr.colorPrimary, R.attr.colorPrimaryDark, R.attr.colorAccent, android.R.attr.colorBackground,
		R.attr.colorPrimary, android.R.attr.textColorPrimary, android.R.attr.textColorSecondary,
		R.attr.colorControlNormal, R.attr.colorAccent, R.attr.colorControlNormal, android.R.attr.textColorHint,
		R.attr.colorOnSurface, R.attr.colorSurface, R.attr.colorControlActivated, R.attr.colorControlNormal,
		R.attr.colorAccent, android.R.attr.textColorLink, R.attr.colorError, android.R.attr.textColorHint,
		R.attr.colorControlNormal, R.attr.colorControlNormal, R.attr.colorAccent, R.attr.colorAccent,
		android.R.attr.textColorSecondary, R.attr.colorControlHighlight, android.R.attr.textColorHint,
		R.attr.colorOnPrimary, R.attr.colorAccent, R.attr.colorOnPrimary, R.attr.colorControlNormal,
		android.R.attr.colorBackground
	};

	public int colorPrimary, colorPrimaryDark, colorAccent, colorBackground;
	public int menuHeaderBackground, normalActive, normalInactive, colorDivider;
	public int highlightActive, iconActive, iconInactive, snackbarBackground, snackbarForeground;
	public int enabledColor, disabledColor, highlightColor, colorLink, colorError, highlightInactive;
	public int menuIconColor, listIconColor, progressColor, thumbColor;
	public int inactiveIconColor, inactiveIconBackground, inactiveIconOutline;
	/**
	 * colorBase is index 30, the last, and reads colorBackground as colorBackground at index 3
	 * does.
	 */
	public int activeIconColor, activeIconBackground, activeIconOutline, colorSpinner, colorBase;
}
