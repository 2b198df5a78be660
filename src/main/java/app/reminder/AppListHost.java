package app.reminder;

/**
 * Host of AppListDialogFragment (Activity_AppList).
 */
public interface AppListHost {
}
