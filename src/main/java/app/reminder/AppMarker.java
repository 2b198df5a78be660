package app.reminder;

/**
 * Marker interface with no members.
 */
public interface AppMarker {
}
