package app.reminder;

/**
 * Host of PackageListFragment: told when an app is checked or unchecked.
 */
public interface AppMarker {
    void markItem(boolean selected, int position, String path);
}
