package ru.rustore.sdk.billingclient.data;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Reads the versionName of this app's own package, using the owner's context.
 */
public final class StoreVersionLazy extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final StoreVersionProvider2 owner;

    public StoreVersionLazy(StoreVersionProvider2 storeVersionProvider2) {
        super(0);
        this.owner = storeVersionProvider2;
    }

    @Override
    public final Object invoke() {
        StoreVersionProvider2 storeVersionProvider2 = owner;
        Object result;
        try {
            // Both lookups use the owner's context, so owner.context must be set before invoke() runs.
            PackageManager packageManager = storeVersionProvider2.context.getPackageManager();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageManager, "context.packageManager");
            String packageName = storeVersionProvider2.context.getPackageName();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
            PackageInfo packageInfo;
            // API 33 and higher use the overload that takes flags; older levels pass the int flag
            // 0.
            if (Build.VERSION.SDK_INT >= 33) {
                packageInfo = packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0));
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageInfo, "{\n            getPackage\u2026nfoFlags.of(0))\n        }");
            } else {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageInfo, "{\n            getPackage\u2026packageName, 0)\n        }");
            }
            // versionName may itself be null if the package declares none.
            result = packageInfo.versionName;
        } catch (Throwable th) {
            // Failures such as an unknown package are caught here. The caught Throwable is passed
            // to ResultKt.createFailure, and a result that is a Result.Failure becomes null.
            result = kotlin.ResultKt.createFailure(th);
        }
        return (String) (result instanceof kotlin.Result.Failure ? null : result);
    }
}
