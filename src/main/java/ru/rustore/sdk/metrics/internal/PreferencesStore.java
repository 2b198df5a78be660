/*
 * Wraps PreferencesHolder for EventBatchUploader. Only the holder is stored, and LOCK is one
 * static monitor object shared by every instance.
 */
package ru.rustore.sdk.metrics.internal;

public final class PreferencesStore {
    public final PreferencesHolder preferencesHolder;

    public PreferencesStore(PreferencesHolder preferencesHolder,
                            PreferencesConfig config) {
        this.preferencesHolder = preferencesHolder;
    }

    public static final Object LOCK = new Object();
}
