package payment.ui;

import app.reminder.ConfirmDialogFragment2;
import app.reminder.PurchaseManager;
import app.reminder.ReminderAlertDialog;
import app.reminder.ServiceViewModel;
import app.reminder.StoreLauncher;

import analytics.AppSelectedEvent;
import analytics.EventTracker;

import callbacks.StringLoader;

import holders.ScreenOwner;

import selection.Selection;

import runtime.Intrinsics;

import android.view.View;
import android.widget.Button;

import com.zenvalia.ProfReminder.R;

import coroutines.CoroutineUtils;

import java.util.List;

/**
 * One listener class serves several buttons. The handler value picks the branch and fixes the
 * expected types of target and parcel, so a mismatched pair fails with ClassCastException on
 * click.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final Object target;
    public final int handler;
    public final Object parcel;

    public ActionClickListener(Object obj, int handler, Object obj2) {

        this.handler = handler;
        this.target = obj;
        this.parcel = obj2;
    }

    @Override
    public final void onClick(View view) {

        switch (this.handler) {
            case 0: {
                PaymentPresenter paymentPresenter = (PaymentPresenter) this.target;
                AppInfo appInfo = (AppInfo) this.parcel;

                Intrinsics.checkNotNullParameter(paymentPresenter, "this$0");
                Intrinsics.checkNotNullParameter(appInfo, "$item");

                PaymentViewModel paymentViewModel = paymentPresenter.getViewModel();

                paymentViewModel.getClass();
                // Taps on an inaccessible app do nothing: no event is tracked and no link is
                // opened.
                if ( appInfo.isAccessible ) {
                    Object installedApps = paymentViewModel.installedApps;
                    EventTracker tracker = paymentViewModel.repository;
                    tracker.track(new AppSelectedEvent(
                            appInfo.title,
                            appInfo.packageName,
                            (List) installedApps
                    ));
                    // The dialog work runs in the view model's scope with the app's
                    // schemaDeeplink, so it ends with that view model.
                    CoroutineUtils.launch(
                            androidx.lifecycle.V_2.f(paymentViewModel),
                            null,
                            new DialogBuilder(
                                    paymentViewModel,
                                    appInfo.schemaDeeplink,
                                    null
                            ),
                            3
                    );
                }

                return;
            }
            case 1: {
                ScreenOwner d2 = (ScreenOwner) this.target;
                StringLoader stringLoader = (StringLoader) this.parcel;

                Intrinsics.checkNotNullParameter(d2, "this$0");
                Intrinsics.checkNotNullParameter(stringLoader, "$onClick");

                Selection selection = d2.selected;

                // Clicks before anything is selected are ignored.
                if ( selection != null ) {
                    stringLoader.invoke(selection);
                }
                return;
            }
            case 2: {
                // The button is disabled before the purchase starts, so repeated taps cannot start
                // a second one. Nothing in this branch re-enables it.
                ConfirmDialogFragment2 confirmDialogFragment2 = (ConfirmDialogFragment2) this.target;
                ((Button) this.parcel).setEnabled(false);

                ServiceViewModel serviceModel = confirmDialogFragment2.viewModel;
                // The purchase manager is created once and kept on the service view model, so
                // later clicks reuse it.
                if ( serviceModel.purchaseManager == null ) {
                    serviceModel.purchaseManager = new PurchaseManager(confirmDialogFragment2.requireActivity(), 0, confirmDialogFragment2);
                }

                PurchaseManager purchaseManager = confirmDialogFragment2.viewModel.purchaseManager;
                if ( purchaseManager != null ) {
                    // Mode 3 is passed through unchanged. Every other mode starts with 2.
                    if ( confirmDialogFragment2.mode == 3 ) {
                        purchaseManager.start(StoreLauncher.getInstance(), 3);
                    } else {
                        purchaseManager.start(StoreLauncher.getInstance(), 2);
                    }
                }
                return;
            }
            default: {
                ReminderAlertDialog dialog = (ReminderAlertDialog) this.target;

                // The label is set from the new value, and then the reminder service is restarted
                // so it picks up the toggled state.
                dialog.persistent = !dialog.persistent;

                ((Button) this.parcel).setText(
                        dialog.persistent ? R.string.alert_close : R.string.alert_noclose
                );

                dialog.startReminderService();
                return;
            }
        }
    }
}
