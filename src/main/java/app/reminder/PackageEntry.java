package app.reminder;

/**
 * One installed app in the app lists: its label, package name and whether it is a system app.
 */
public final class PackageEntry {
    public final String title;
    public final String packageName;
    public boolean isSystem;

    public PackageEntry(String title, String packageName) {
        this.title = title;
        this.packageName = packageName;
    }
}
