/*
 * Holds the application Context and a version name that VersionNameSupplier computes from the
 * package manager. Kotlin's lazy defers that lookup until first access and then keeps the result.
 */
package ru.rustore.sdk.metrics.internal;

import android.content.Context;

public final class AppInfoProvider {
    public final Context context;
    public final kotlin.Lazy versionName;

    public AppInfoProvider(Context context2) {
        this.context = context2;
        this.versionName = kotlin.LazyKt.lazy(new VersionNameSupplier(this));
    }
}
