package ru.rustore.sdk.metrics.internal;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class VersionNameSupplier extends V5.j_2 implements U5.a_2 {
    public final AppInfoProvider holder;

    public VersionNameSupplier(AppInfoProvider appInfoProvider) {
        super(0);
        this.holder = appInfoProvider;
    }

    /**
     * Returns a new VersionName holding the app's versionName, or null when no version name is
     * obtained.
     */
    @Override // U5.a_2
    public final Object a() {
        Object result;
        String expression;
        String value;
        AppInfoProvider provider = this.holder;
        try {
            PackageManager packageManager = provider.context.getPackageManager();
            V5.i_2.d(packageManager, "context.packageManager");
            String packageName = provider.context.getPackageName();
            V5.i_2.d(packageName, "context.packageName");
            PackageInfo packageInfo;
            // API 33 added the PackageInfoFlags overload of getPackageInfo. Older releases only
            // have the overload that takes int flags.
            if (Build.VERSION.SDK_INT >= 33) {
                packageInfo = packageManager.getPackageInfo(packageName, N3.c_2.b());
                expression = "{\n        getPackageInfo\u2026ageInfoFlags.of(0))\n    }";
            } else {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
                expression = "getPackageInfo";
            }
            V5.i_2.d(packageInfo, expression);
            String str = packageInfo.versionName;
            V5.i_2.d(str, "context.packageManager.g\u2026.packageName).versionName");
            result = new VersionName(str);
        } catch (Throwable error) {
            result = H5.a_2.b(error);
        }
        if (result instanceof H5.h) {
            result = null;
        }
        VersionName versionName2 = (VersionName) result;
        // A null versionName also ends in null, not in an object holding null.
        if (versionName2 == null || (value = versionName2.value) == null) {
            return null;
        }
        return new VersionName(value);
    }
}
