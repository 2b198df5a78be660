/*
 * Holds the Context that EventBatchUploader receives at construction.
 */
package ru.rustore.sdk.metrics.internal;

import android.content.Context;

public final class SdkContextHolder {
    public SdkContextHolder(Context context) {
        this.context = context;
    }

    public final Context context;
}
