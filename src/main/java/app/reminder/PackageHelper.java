package app.reminder;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageHelper {
    /**
     * Returns the installed package of that name, or null when it is not installed.
     */
    public static PackageInfo findPackage(PackageManager pm, String packageName) {
        try {
            return pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
