package app.reminder;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class PackageHelper {
    /**
     * Returns the installed package of that name, or null when it is not installed.
     */
    public static ApplicationInfo findPackage(PackageManager pm, String packageName) {
        return ProfileStore.getApplicationInfoOrNull(pm, packageName);
    }
}
