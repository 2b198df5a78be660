/*
 * Handles each purchase state emitted by the view model. The progress bar shows only while the
 * state is Idle. An availability result either finishes the activity with RESULT_OK and the result
 * attached, or builds an error dialog. For the dialog, the cause's exception type is mapped to a
 * BillingErrorType, and ErrorDialogState turns that into title, message and optional button
 * resources. Clicks and dismissal go to handlers that receive the activity and the result.
 */
package ru.rustore.sdk.billingclient.presentation;

import H5.w_2;

import U5.l_2;

import V5.i_2;
import V5.j_2;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import g.e_2;
import g.h;

import l.d_2;

import Z1.b_2;

import ru.rustore.sdk.billingclient.R;
import ru.rustore.sdk.billingclient.ui.ErrorDialogActionHandler;
import ru.rustore.sdk.billingclient.ui.ErrorDialogDismissHandler;
import ru.rustore.sdk.billingclient.model.PurchaseAvailability;
import ru.rustore.sdk.billingclient.purchase2.BillingErrorType;
import ru.rustore.sdk.billingclient.purchase2.ErrorDialogState;
import ru.rustore.sdk.billingclient.purchase2.PurchaseState2;
import ru.rustore.sdk.core.exception.RuStoreApplicationBannedException;
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException;
import ru.rustore.sdk.core.exception.RuStoreOutdatedException;
import ru.rustore.sdk.core.exception.RuStoreUserBannedException;
import ru.rustore.sdk.core.exception.RuStoreUserUnauthorizedException;

import ui.dialog.DialogClickListener;
import ui.dialog.DialogDismissListener;
import ui.dialog.IgnoreDialogState;

public final class StateObserver extends j_2 implements l_2 {

    public final RuStoreBillingClientActivity activity;

    public StateObserver(RuStoreBillingClientActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object h(Object state) {
        // Any value that is not a PurchaseState2 fails this cast with a ClassCastException.
        PurchaseState2 purchaseState = (PurchaseState2) state;
        i_2.d(purchaseState, "state");

        int code = RuStoreBillingClientActivity.DEFAULT_CODE;
        RuStoreBillingClientActivity activity = this.activity;

        View progressView = activity.findViewById(R.id.progressBar);
        i_2.d(progressView, "findViewById<View>(R.id.progressBar)");
        
        // Every state other than Idle hides the bar, including both kinds of availability result.
        progressView.setVisibility(purchaseState instanceof PurchaseState2.Idle ? View.VISIBLE : View.GONE);

        // Any other state type becomes null here, so it changes nothing beyond the progress bar.
        PurchaseState2.AvailabilityResult purchaseAvailabilityState = purchaseState instanceof PurchaseState2.AvailabilityResult ? (PurchaseState2.AvailabilityResult) purchaseState : null;

        if (purchaseAvailabilityState != null) {
            PurchaseAvailability result = purchaseAvailabilityState.availability;

            if (result != null) {
                if (result instanceof PurchaseAvailability.Available) {
                    // -1 is Activity.RESULT_OK; the caller reads the parcelled Available value
                    // from the result intent under this key.
                    activity.setResult(-1, new Intent().putExtra("PURCHASE_AVAILABILITY_RESULT_KEY", result));
                    activity.finish();
                } else if (result instanceof PurchaseAvailability.Unavailable) {
                    BillingErrorType.Companion errorCompanion = BillingErrorType.companion;
                    Throwable cause = ((PurchaseAvailability.Unavailable) result).cause;
                    errorCompanion.getClass();
                    Throwable exception = cause;
                    i_2.e(exception, "exception");

                    // Map the failure cause to the error shown in the dialog.
                    BillingErrorType errorType;
                    // The first matching subtype wins. Any other exception maps to ERROR,
                    // including the plain Throwable rebuilt from a parcel.
                    errorType = exception instanceof RuStoreNotInstalledException ? BillingErrorType.NOT_INSTALLED
                            : exception instanceof RuStoreOutdatedException ? BillingErrorType.OUTDATED
                            : exception instanceof RuStoreUserUnauthorizedException ? BillingErrorType.USER_UNAUTHORIZED
                            : exception instanceof RuStoreUserBannedException ? BillingErrorType.USER_BANNED
                            : exception instanceof RuStoreApplicationBannedException ? BillingErrorType.APPLICATION_BANNED
                            : BillingErrorType.ERROR;


                    ErrorDialogState dialogState = new ErrorDialogState(errorType);
                    // Both handlers receive the same activity and result, so a click and a
                    // dismissal act on one shared outcome.
                    ErrorDialogActionHandler actionHandler = new ErrorDialogActionHandler(activity, result);
                    ErrorDialogDismissHandler dismissHandler = new ErrorDialogDismissHandler(activity, result);
                    IgnoreDialogState ignoreState = IgnoreDialogState.INSTANCE;


                    d_2 themedContext = new d_2(activity, 2132017808);
                    b_2 builder = new b_2(themedContext);

                    builder.p(dialogState.titleResId);
                    e_2 alert = (e_2) builder.e;

                    // The message resource is resolved to text at this point rather than passed on
                    // as an id.
                    alert.f = alert.a.getText(dialogState.messageResId);

                    Number secondaryResId = dialogState.secondaryResId;
                    
                    // The secondary button is added only when the state supplies a resource id;
                    // its clicks go to the action handler, with 0 as the listener's second
                    // argument.
                    if (secondaryResId != null) {
                        builder.o(secondaryResId.intValue(), new DialogClickListener(actionHandler, 0, dialogState));
                    }

                    Number actionTitleResId = dialogState.actionTitleResId;
                    if (actionTitleResId != null) {
                        // The action-title button is wired to IgnoreDialogState, not to the action
                        // handler, and passes 1 as the listener's second argument.
                        builder.n(actionTitleResId.intValue(), new DialogClickListener(ignoreState, 1, dialogState));
                    }

                    // Dismissing the dialog routes to the dismiss handler together with the dialog
                    // state.
                    alert.n = new DialogDismissListener(dismissHandler, dialogState);

                    h dialog = builder.b();

                    dialog.show();

                    int buttonTextColor = activity.getColor(2131099687);
                    int buttonBackgroundColor = activity.getColor(17170445);

                    int[] buttonTypes = new int[]{-2, -3, -1};

                    // Each of the three entries in buttonTypes is looked up and recoloured,
                    // whichever buttons were configured above; the loop bound 3 must match the
                    // array length.
                    for (int typeIndex = 0; typeIndex < 3; ++typeIndex) {
                        Button actionButton = dialog.h(buttonTypes[typeIndex]);

                        actionButton.setTextColor(buttonTextColor);
                        actionButton.setBackgroundColor(buttonBackgroundColor);
                    }
                }
            }
        }

        return w_2.a;
    }
}
