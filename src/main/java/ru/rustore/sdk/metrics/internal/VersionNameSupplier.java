/*
 * Computes the app's versionName for AppInfoProvider's lazy field. It asks the package manager for
 * this package's PackageInfo, using the PackageInfoFlags overload on API 33 and later and the int
 * overload before that. The name is wrapped in VersionName. Any throwable along the way, including
 * NameNotFoundException or a failed not-null check, becomes a null result instead of propagating,
 * so callers must handle null.
 */
package ru.rustore.sdk.metrics.internal;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class VersionNameSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final AppInfoProvider holder;

    public VersionNameSupplier(AppInfoProvider appInfoProvider) {
        super(0);
        this.holder = appInfoProvider;
    }

    @Override
    public final Object invoke() {
        Object result;
        String expression;
        String value;
        AppInfoProvider provider = this.holder;
        try {
            PackageManager packageManager = provider.context.getPackageManager();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageManager, "context.packageManager");
            String packageName = provider.context.getPackageName();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
            PackageInfo packageInfo;
            // getPackageInfo with PackageInfoFlags exists only from API 33; older devices need the
            // int-flags call, and flags 0 request no extra data.
            if (Build.VERSION.SDK_INT >= 33) {
                packageInfo = packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0));
                // These strings serve only as the message of the not-null check that follows.
                expression = "{\n        getPackageInfo\u2026ageInfoFlags.of(0))\n    }";
            } else {
                packageInfo = packageManager.getPackageInfo(packageName, 0);
                expression = "getPackageInfo";
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageInfo, expression);
            String str = packageInfo.versionName;
            // A package without a versionName fails this check, and the catch below turns that
            // failure into null.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(str, "context.packageManager.g\u2026.packageName).versionName");
            result = new VersionName(str);
        } catch (Throwable error) {
            // Catching Throwable also captures Errors, so every failure ends as a Result.Failure.
            result = kotlin.ResultKt.createFailure(error);
        }
        // A failure is mapped to null here, before the cast, so the cast to VersionName never sees
        // a failure object.
        if (result instanceof kotlin.Result.Failure) {
            result = null;
        }
        VersionName versionName2 = (VersionName) result;
        if (versionName2 == null || (value = versionName2.value) == null) {
            return null;
        }
        // Returns a new VersionName holding the same string.
        return new VersionName(value);
    }
}
