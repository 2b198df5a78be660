/*
 * Keeps a context and a lazy versionName; StoreVersionLazy computes it from that context's package
 * info on first access.
 */
package ru.rustore.sdk.billingclient.data;

import android.content.Context;

public final class StoreVersionProvider2 {
    public final Context context;
    public final kotlin.Lazy versionName;

    public StoreVersionProvider2(Context context) {
        this.context = context;
        this.versionName = kotlin.LazyKt.lazy(new StoreVersionLazy(this));
    }
}
