/*
 * Handles dismissal of the billing error dialog. It sets result code -1 with the captured
 * availability result under PURCHASE_AVAILABILITY_RESULT_KEY and finishes the activity, which is
 * the same ending ErrorDialogActionHandler reaches after its action.
 */
package ru.rustore.sdk.billingclient.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.content.Intent;

import ru.rustore.sdk.billingclient.model.AvailabilityResult;
import ru.rustore.sdk.billingclient.presentation.RuStoreBillingClientActivity;
import ru.rustore.sdk.billingclient.purchase2.ErrorDialogState;

public final class ErrorDialogDismissHandler extends Lambda implements Function1 {
    public final RuStoreBillingClientActivity $activity;
    public final AvailabilityResult $purchaseAvailability;

    public ErrorDialogDismissHandler(RuStoreBillingClientActivity ruStoreBillingClientActivity, AvailabilityResult purchaseAvailability) {
        super(1);
        this.$activity = ruStoreBillingClientActivity;
        this.$purchaseAvailability = purchaseAvailability;
    }

    @Override
    public final Object invoke(Object o) {
        // The state is only null-checked and its error is never read, so every error kind closes
        // the same way.
        Intrinsics.checkNotNullParameter((ErrorDialogState) o, "it");
        Activity activity = this.$activity;
        activity.setResult(-1, new Intent().putExtra("PURCHASE_AVAILABILITY_RESULT_KEY", this.$purchaseAvailability));
        activity.finish();
        return Unit.INSTANCE;
    }
}
