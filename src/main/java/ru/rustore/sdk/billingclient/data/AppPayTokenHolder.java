/*
 * Pairs a Context with a RemoteTokenBinder in final fields. Only the binder goes through i_2.e,
 * named by its parameter, before both fields are assigned.
 */
package ru.rustore.sdk.billingclient.data;

import android.content.Context;

import V5.i_2;

import ru.rustore.sdk.billingclient.paytoken.RemoteTokenBinder;

public final class AppPayTokenHolder {

    public final Context context;
    public final RemoteTokenBinder payTokenProvider;

    public AppPayTokenHolder(Context context, RemoteTokenBinder ruStoreAppPayTokenProvider) {
        i_2.e(ruStoreAppPayTokenProvider, "ruStoreAppPayTokenProvider");
        this.context = context;
        this.payTokenProvider = ruStoreAppPayTokenProvider;
    }
}
