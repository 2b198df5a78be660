/*
 * Click listener whose branch is chosen by the handler code given at construction; target and
 * parcel are cast differently in each branch. Code 2 disables the clicked button, creates the
 * dialog view model's PurchaseManager if it is missing, and sends it status 3 or 2 according to
 * the dialog's reason. Every other code flips a ReminderAlertDialog's persistent flag, relabels
 * the button to match, and starts the reminder service.
 */
package payment.ui;

import app.reminder.ConfirmDialogFragment2;
import app.reminder.PurchaseManager;
import app.reminder.ReminderAlertDialog;
import app.reminder.ServiceViewModel;
import app.reminder.StoreLauncher;

import android.view.View;
import android.widget.Button;

import com.zenvalia.ProfReminder.R;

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
            case 2: {
                ConfirmDialogFragment2 confirmDialogFragment2 = (ConfirmDialogFragment2) this.target;
                ((Button) this.parcel).setEnabled(false);

                ServiceViewModel serviceModel = confirmDialogFragment2.viewModel;
                // The manager is created once per view model and gets this fragment, so later
                // clicks reuse the same instance.
                if ( serviceModel.purchaseManager == null ) {
                    serviceModel.purchaseManager = new PurchaseManager(confirmDialogFragment2.requireActivity(), 0, confirmDialogFragment2);
                }

                PurchaseManager purchaseManager = confirmDialogFragment2.viewModel.purchaseManager;
                if ( purchaseManager != null ) {
                    // Reason 3 is passed on as status 3, and any other reason becomes status 2.
                    if ( confirmDialogFragment2.reason == 3 ) {
                        purchaseManager.onStatus(StoreLauncher.getInstance(), 3);
                    } else {
                        purchaseManager.onStatus(StoreLauncher.getInstance(), 2);
                    }
                }
                return;
            }
            default: {
                ReminderAlertDialog dialog = (ReminderAlertDialog) this.target;

                // The new value picks the label: true shows alert_close, false shows
                // alert_noclose.
                dialog.persistent = !dialog.persistent;

                ((Button) this.parcel).setText(
                        dialog.persistent ? R.string.alert_close : R.string.alert_noclose
                );

                // Runs on every click, after the flag has been toggled and the button relabelled.
                dialog.startReminderService();
                return;
            }
        }
    }
}
