package app.util;

/**
 * Result of SettingsHelper.loadAll: the global settings and the profile list (null when the
 * profiles could not be read).
 */
public final class AlarmTracker {
	public final Object settings;
	public final Object groups;

	public AlarmTracker(Object settings, Object groups) {
		this.settings = settings;
		this.groups = groups;
	}
}
