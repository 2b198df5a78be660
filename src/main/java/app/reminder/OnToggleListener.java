/*
 * Callback interface that hands its implementer a single checked state.
 */
package app.reminder;

public interface OnToggleListener {
	void onToggle(boolean checked);
}
