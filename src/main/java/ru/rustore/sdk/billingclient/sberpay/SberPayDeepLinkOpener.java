/*
 * Opens a deep link by starting a VIEW intent that carries the link as data and is aimed at a
 * given package, and reports the outcome as a boolean instead of throwing. Any throwable from
 * parsing the link or starting the activity is caught, logged as a warning and turned into false.
 */
package ru.rustore.sdk.billingclient.sberpay;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public final class SberPayDeepLinkOpener {
    public final Context context;
    /**
     * Set by the constructor and returned by getPackageName, while openSberPayDeepLink targets the
     * package passed as its own argument.
     */
    public final String packageName;

    public SberPayDeepLinkOpener(Context context, String packageName) {
        this.packageName = packageName;
        this.context = context;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final boolean openSberPayDeepLink(String deeplink, String packageName) {
        Intrinsics.checkNotNullParameter(deeplink, "deeplink");
        Object result;
        try {
            Context context = this.context;
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(268435456);
            // A null package leaves the intent implicit, so any installed handler of the link may
            // receive it.
            intent.setPackage(packageName);
            intent.setData(Uri.parse(deeplink));
            context.startActivity(intent);
            result = Boolean.TRUE;
        } catch (Throwable e) {
            result = ResultKt.createFailure(e);
        }
        // A failed result carries the thrown exception
        Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            Log.w("openSberPayDeepLink exception! \"" + error.getLocalizedMessage() + "\"", error);
            result = Boolean.FALSE;
        }
        return (Boolean) result;
    }
}
