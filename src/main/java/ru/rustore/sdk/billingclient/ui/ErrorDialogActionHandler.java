/*
 * Handles the main button of the billing error dialog shown by RuStoreBillingClientActivity.
 * Depending on the error kind, it starts an activity for a download page, the installed store app
 * or the store's auth URI, and calls RuStoreUtils.a when no activity can handle the intent. It
 * then sets result code -1 with the captured availability result under
 * PURCHASE_AVAILABILITY_RESULT_KEY and finishes the activity.
 */
package ru.rustore.sdk.billingclient.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import ru.rustore.sdk.billingclient.model.AvailabilityResult;
import ru.rustore.sdk.billingclient.presentation.RuStoreBillingClientActivity;
import ru.rustore.sdk.billingclient.purchase2.ErrorDialogState;
import ru.rustore.sdk.core.util.ContextExtKt;
import ru.rustore.sdk.core.util.RuStoreUtils;

public final class ErrorDialogActionHandler extends Lambda implements Function1 {
    public final RuStoreBillingClientActivity $activity;
    public final AvailabilityResult $purchaseAvailability;

    public ErrorDialogActionHandler(RuStoreBillingClientActivity ruStoreBillingClientActivity, AvailabilityResult purchaseAvailability) {
        super(1);
        this.$activity = ruStoreBillingClientActivity;
        this.$purchaseAvailability = purchaseAvailability;
    }

    @Override
    public final Object invoke(Object o) {
        ErrorDialogState errorDialogState = (ErrorDialogState) o;
        Intrinsics.checkNotNullParameter(errorDialogState, "errorDialogState");
        RuStoreBillingClientActivity activity = this.$activity;
        // Ordinals 0, 1 and 2 are NOT_INSTALLED, OUTDATED and USER_UNAUTHORIZED in
        // BillingErrorType's declaration order. The other three kinds start nothing and go
        // straight to setting the result.
        switch (errorDialogState.error.ordinal()) {
            case 0:
                RuStoreUtils ruStoreUtils = RuStoreUtils.INSTANCE;
                // Opening the download page needs a handler for the VIEW action, and
                // ActivityNotFoundException sends control to RuStoreUtils.a.
                Intent data = new Intent("android.intent.action.VIEW", Uri.parse("https://tracker.example/c/download"));
                try {
                    activity.startActivity(data);
                    break;
                } catch (ActivityNotFoundException e) {
                    RuStoreUtils.a(ruStoreUtils, activity);
                    break;
                }
            case 1:
                RuStoreUtils ruStoreUtils2 = RuStoreUtils.INSTANCE;
                // Which package gets launched depends on what ContextExtKt.a returns for the QA
                // package name.
                if (ContextExtKt.a(activity, "ru.vk.store.qa")) {
                    Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage("ru.vk.store.qa");
                    // A null launch intent means the package has no launchable entry, so nothing
                    // is started and the case simply ends.
                    if (launchIntent != null) {
                        try {
                            activity.startActivity(launchIntent);
                            break;
                        } catch (ActivityNotFoundException e2) {
                            RuStoreUtils.a(ruStoreUtils2, activity);
                            break;
                        }
                    }
                } else {
                    Intent launchIntent2 = activity.getPackageManager().getLaunchIntentForPackage("ru.vk.store");
                    if (launchIntent2 != null) {
                        try {
                            activity.startActivity(launchIntent2);
                            break;
                        } catch (ActivityNotFoundException e3) {
                            RuStoreUtils.a(ruStoreUtils2, activity);
                            break;
                        }
                    }
                }
                break;
            case 2:
                RuStoreUtils ruStoreUtils3 = RuStoreUtils.INSTANCE;
                // The auth URI needs a registered handler, and without one the catch calls the
                // same helper as the other branches.
                Intent authIntent = new Intent("android.intent.action.VIEW", Uri.parse("rustore://auth"));
                try {
                    activity.startActivity(authIntent);
                    break;
                } catch (ActivityNotFoundException e4) {
                    RuStoreUtils.a(ruStoreUtils3, activity);
                    break;
                }
        }
        // Runs after each branch and after the unmatched kinds, so the caller gets the
        // availability result back and the activity closes.
        RuStoreBillingClientActivity ruStoreBillingClientActivity = activity;
        ruStoreBillingClientActivity.setResult(-1, new Intent().putExtra("PURCHASE_AVAILABILITY_RESULT_KEY", this.$purchaseAvailability));
        ruStoreBillingClientActivity.finish();
        return Unit.INSTANCE;
    }
}
