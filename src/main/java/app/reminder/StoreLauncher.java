package app.reminder;

import android.app.Activity;

/** Base of the store handlers (PlayBillingHandler, PurchaseManager) and launcher of the app's store page. */
public abstract class StoreLauncher extends SuccessPaymentDefault
{
    public static String getInstance() {
        return getTag();
    }

    public static String currentProductId() {
        return getTag();
    }

    public static void launch(Activity activity) {
        openStorePage(activity);
    }
}
