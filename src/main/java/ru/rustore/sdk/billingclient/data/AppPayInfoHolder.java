/*
 * Pairs a Context with a PayInfoBinder in final fields. Only the binder is passed to i_2.e, under
 * its parameter name, before both are stored.
 */
package ru.rustore.sdk.billingclient.data;

import android.content.Context;

import V5.i_2;

import ru.rustore.sdk.billingclient.paytoken.PayInfoBinder;

public final class AppPayInfoHolder {

    public final Context context;
    public final PayInfoBinder payInfoProvider;

    public AppPayInfoHolder(Context context, PayInfoBinder ruStoreAppPayInfoProvider) {
        i_2.e(ruStoreAppPayInfoProvider, "ruStoreAppPayInfoProvider");
        this.context = context;
        this.payInfoProvider = ruStoreAppPayInfoProvider;
    }
}
