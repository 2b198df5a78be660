/*
 * Reports whether any installed activity can open a given link. canHandle parses the link into an
 * ACTION_VIEW intent and asks the package manager, reached through the context stored at
 * construction, for activities that match it.
 */
package deeplink;

import payment.ui.ParcelUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.util.List;

public final class DeeplinkHandler {

    public final Context appContext;

    public DeeplinkHandler(Context appContext) {

        this.appContext = appContext;
    }

    public final boolean canHandle(String deeplink) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PackageManager packageManager = appContext.getPackageManager();
        List<ResolveInfo> activities;
        // API 33 and later take the flags object instead of an int
        if (Build.VERSION.SDK_INT >= 33) {
            // ParcelUtils.resolveInfoFlags wraps the value 0, so both branches run the same query
            // with no extra flags.
            activities = packageManager.queryIntentActivities(intent, ParcelUtils.resolveInfoFlags());
        } else {
            activities = packageManager.queryIntentActivities(intent, 0);
        }
        // An empty result, as for a link that no installed app claims, gives false.
        return !activities.isEmpty();
    }
}
