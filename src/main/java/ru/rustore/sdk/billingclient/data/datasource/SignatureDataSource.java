package ru.rustore.sdk.billingclient.data.datasource;

import android.content.Context;

/**
 * Keeps the Context passed at construction in a public final field, without a null check.
 */
public final class SignatureDataSource {
    public final Context context;

    public SignatureDataSource(Context context) {
        this.context = context;
    }
}
