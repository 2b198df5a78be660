package ru.rustore.sdk.metrics.internal;

import android.content.Context;

public final class AppInfoProvider {
    public final Context context;
    public final H5.k_2 versionName;

    public AppInfoProvider(Context context2) {
        this.context = context2;
        // The supplier is given this provider, so it reads the version through this object's
        // context.
        this.versionName = H5.a_2.d(new VersionNameSupplier(this));
    }
}
