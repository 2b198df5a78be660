package ru.rustore.sdk.billingclient.data;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Reads the versionName of this app's own package, using the owner's context.
 */
public final class StoreVersionLazy extends V5.j_2 implements U5.a_2 {
    public final StoreVersionProvider2 owner;

    public StoreVersionLazy(StoreVersionProvider2 storeVersionProvider2) {
        super(0);
        this.owner = storeVersionProvider2;
    }

    @Override
    public final Object a() {
        StoreVersionProvider2 storeVersionProvider2 = owner;
        Object result;
        try {
            // Both lookups use the owner's context, so owner.context must be set before a() runs.
            PackageManager packageManager = storeVersionProvider2.context.getPackageManager();
            V5.i_2.d(packageManager, "context.packageManager");
            String packageName = storeVersionProvider2.context.getPackageName();
            V5.i_2.d(packageName, "context.packageName");
            PackageInfo packageInfo;
            // API 33 and higher use the overload that takes flags; older levels pass the int flag
            // 0.
            if (Build.VERSION.SDK_INT >= 33) {
                packageInfo = packageManager.getPackageInfo(packageName, N3.c_2.b());
                V5.i_2.d(packageInfo, "{\n            getPackage\u2026nfoFlags.of(0))\n        }");
            } else {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
                V5.i_2.d(packageInfo, "{\n            getPackage\u2026packageName, 0)\n        }");
            }
            // versionName may itself be null if the package declares none.
            result = packageInfo.versionName;
        } catch (Throwable th) {
            // Failures such as an unknown package are caught here. The caught Throwable is passed
            // to H5.a_2.b, and a result that is an H5.h becomes null.
            result = H5.a_2.b(th);
        }
        return (String) (result instanceof H5.h ? null : result);
    }
}
