/*
 * Base for payment status callbacks, with static helpers that open the app's page in an external
 * store. A store-app link is tried first, then a web link, and a toast is shown when neither can
 * be opened.
 */
package app.reminder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zenvalia.ProfReminder.R;

public abstract class SuccessPaymentDefault
{
    public static String getTag() {
        return PatternCodec.xorDecode(new byte[]{});
    }
    public abstract void onCancelled();
    public abstract void onStatus(String payId, int paymentStatus);

    public static void openStorePage(Context appContext) {
        boolean serviceLaunched = tryOpenUrl(appContext, "rustore://apps.rustore.ru/app/");
        if (!serviceLaunched) serviceLaunched = tryOpenUrl(appContext, "https://www.rustore.ru/catalog/app/");
        if (!serviceLaunched) {
            Toast.makeText(appContext, appContext.getString(R.string.GLOBE5, "RuStore"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Appends the app's package name to the given URL prefix and opens it with ACTION_VIEW.
     * Returns false only when no activity can handle the Intent.
     */
    public static boolean tryOpenUrl(Context appContext, String packageUrlString) {
        try {
            appContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageUrlString.concat("com.zenvalia.ProfReminder"))));
        }
        catch (ActivityNotFoundException ex) {
            return false;
        }
        return true;
    }

}
