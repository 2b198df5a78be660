package app.reminder;

/**
 * One installed app in the app lists: first = its label, second = its package name.
 */
public final class PackageEntry extends StringPair {
    public boolean isSystem;

    public PackageEntry(String title, String packageName) {
        super(title, packageName);
    }
}
