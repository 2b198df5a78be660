/*
 * Static helpers that wrap platform calls added in API 33. They provide flag objects for
 * PackageManager queries, typed Parcelable reads from intents and bundles under fixed keys, a cast
 * to OnBackInvokedCallback, back-callback registration at overlay priority, and a check that a
 * package is installed. The typed getParcelable and getParcelableExtra overloads, the flag classes
 * and OnBackInvokedDispatcher exist only from API 33 on. Callers must therefore check the SDK
 * version first, as DeeplinkHandler does.
 */
package payment.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import back.BackCallback;

import errors.ErrorAction;

import navigation.PreviousScreen;

import confirmation.MobileConfirmationStartParams;

import bundleparams.ParametersBundle;

import parameters.PaymentParameters;

import webpayment.WebPaymentStartParams;

public abstract class ParcelUtils {
    /**
     * A flag value of 0 asks for package info with no optional details.
     */
    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static PackageManager.ResolveInfoFlags resolveInfoFlags() {

        return PackageManager.ResolveInfoFlags.of(0L);
    }

    /**
     * Throws ClassCastException when the object is not an OnBackInvokedCallback.
     */
    public static OnBackInvokedCallback toOnBackInvokedCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static Object getResultReceiver(Intent intent) {

        // Returns null when the intent has no extra under this key.
        return intent.getParcelableExtra("RESULT_RECEIVER", ResultReceiver.class);
    }

    public static Object getErrorAction(Bundle bundle) {

        return bundle.getParcelable("ERROR_ACTION", ErrorAction.class);
    }

    /**
     * Returns nothing: the call succeeds when the package can be found and throws
     * NameNotFoundException otherwise, so the exception is the result.
     */
    public static void checkPackageInstalled(PackageManager pm, String packageName, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException {

        pm.getPackageInfo(packageName, flags);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, BackCallback backCallback) {

        // Overlay priority places this callback ahead of callbacks registered at default priority.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, backCallback);
    }

    public static Object getConfirmationPendingIntent(Intent intent) {

        return intent.getParcelableExtra("CONFIRMATION_PENDING_INTENT", PendingIntent.class);
    }

    public static Object getPreviousScreen(Bundle bundle) {

        return bundle.getParcelable("previous_screen", PreviousScreen.class);
    }

    public static Object getPurchaseAvailabilityResult(Bundle bundle) {

        return bundle.getParcelable("PURCHASE_AVAILABILITY_RESULT_KEY", ru.rustore.sdk.billingclient.q.b_2.class);
    }

    public static Object getMobileConfirmationStartParams(Bundle bundle) {

        return bundle.getParcelable("param_mobile_confirmation_start_params", MobileConfirmationStartParams.class);
    }

    public static Object getParameters(Bundle bundle) {

        // getPaymentParameters reads the same PARAMETERS_KEY but expects PaymentParameters, so
        // each helper suits only bundles that store its own class there.
        return bundle.getParcelable("PARAMETERS_KEY", ParametersBundle.class);
    }

    public static Object getPaymentParameters(Bundle bundle) {

        return bundle.getParcelable("PARAMETERS_KEY", PaymentParameters.class);
    }

    public static Object getWebPaymentStartParams(Bundle bundle) {

        return bundle.getParcelable("web_payment_screen_start_params", WebPaymentStartParams.class);
    }
}
