/*
 * Opens the app-private (mode 0) SharedPreferences file named metrics_sdk_sp once, at
 * construction, and keeps it for PreferencesStore.
 */
package ru.rustore.sdk.metrics.internal;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesHolder {
    public final SharedPreferences preferences;

    public PreferencesHolder(Context context) {
        this.preferences = context.getSharedPreferences("metrics_sdk_sp", 0);
    }
}
