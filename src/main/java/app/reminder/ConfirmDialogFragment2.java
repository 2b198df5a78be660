/*
 * A confirmation dialog that builds an HTML help message with a buy button and, depending on a
 * reason code, a neutral button whose click is reported back to a target fragment through
 * onActivityResult. The request code and reason arrive as arguments from newInstance;
 * onCreateDialog copies the reason into a field so that onClick can read it later.
 * onPositionChanged enables the positive button once position event 4 arrives, and attachTo logs a
 * billing result and posts it to the view model's profiles data.
 */
package app.reminder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.worker.MultiTaskHandler;
import com.zenvalia.ProfReminder.R;

public class ConfirmDialogFragment2 extends DialogFragment implements DialogInterface.OnClickListener, PositionListener, ActivityHost {
    /**
     * The first argument is the request code later passed to the target fragment, and 0 means no
     * result is sent; the second is the reason that selects the neutral button.
     */
    public static ConfirmDialogFragment2 newInstance(int i, int reason) {
        ConfirmDialogFragment2 confirmDialogFragment2 = new ConfirmDialogFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("1", i);
        bundle.putInt("2", reason);
        confirmDialogFragment2.setArguments(bundle);
        return confirmDialogFragment2;
    }

    /**
     * Only set in onCreateDialog, so onClick sees 0 if the dialog was never built.
     */
    public int reason = 0;
    public ReminderSettings profile;
    public ServiceViewModel viewModel;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ServiceViewModel serviceViewModel = new ViewModelProvider(this).get(ServiceViewModel.class);
        this.viewModel = serviceViewModel;
        this.profile = serviceViewModel.repo.settings.getValue();
        this.viewModel.profiles.observe(this, new MultiTaskHandler(8, this));
    }

    /**
     * For example, newInstance(5, 1) followed by a neutral click calls the target's
     * onActivityResult(5, 3, null); nothing is sent when no target fragment is set.
     */
    public final void sendResult(int resultCode) {
        int requestCode = requireArguments().getInt("1");
        if (requestCode != 0) {
            Fragment target = getTargetFragment();
            if (target != null) {
                target.onActivityResult(requestCode, resultCode, null);
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        String firstItem = getString(R.string.app_notifications);
        String appsPrefix = getString(R.string.apps_prefix);
        String appsSuffix = getString(R.string.apps_suffix);
        String firstNote = getString(R.string.note_notifications);
        String secondItem = getString(R.string.tab_exceptions);
        String secondNote = getString(R.string.note_battery);
        String html = "<ul><li>" + firstItem + "<small> " + appsPrefix + "WhatsApp, Viber, Telegram, Teams …" + appsSuffix + "</small>" + firstNote + "</li><br><li>" + secondItem + secondNote + "</li></ul>";
        EditDialogBuilder editDialogBuilder = new EditDialogBuilder(requireActivity());
        editDialogBuilder.setIconResource(R.drawable.ic_warning);
        editDialogBuilder.setTitle(R.string.title_help);
        editDialogBuilder.setMessage(SettingsHelper.fromHtmlCompat(html, new HtmlImageGetter()));
        this.reason = requireArguments().getInt("2");
        // A null listener means a tap does not reach onClick.
        editDialogBuilder.setPositiveButton(R.string.button_buy, null);
        int reason = this.reason;
        // Reason 1 gives a "try" button, reason 2 a "do not show again" button, and any other
        // value gives no neutral button.
        if (reason != 1) {
            if (reason == 2) {
                editDialogBuilder.setNeutralButton(R.string.button_do_not_show_again, this);
            }
        } else {
            editDialogBuilder.setNeutralButton(R.string.button_try, this);
        }
        AlertDialog alertDialog = editDialogBuilder.create();
        alertDialog.setOnShowListener(new DialogShowListener(this, alertDialog, 1));
        return alertDialog;
    }

    @Override
    public final void attachTo(BillingResultEvent it) {
        this.viewModel.purchaseManager.getClass();
        this.viewModel.purchaseManager = null;
        // Logs only results whose productId matches the store tag, and only while logging is on.
        if (it.productId.equals(StoreLauncher.getTag()) && SettingsHelper.loggingEnabled) {
            SettingsHelper.logFormatted("#93 %d %s", it.errorBase + it.code, it.message);
        }
        this.viewModel.profiles.setValue(it);
    }

    @Override
    public final void onPositionChanged(int i, int position) {
        if (i == 4) {
            AlertDialog alertDialog = (AlertDialog) getDialog();
            if (alertDialog != null) {
                // -1 is DialogInterface.BUTTON_POSITIVE; getDialog is null-checked because the
                // event can arrive when no dialog is showing.
                alertDialog.getButton(-1).setEnabled(true);
            }
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // -3 is DialogInterface.BUTTON_NEUTRAL; reason 1 maps to result 3 and reason 2 to result
        // 4.
        if (i == -3) {
            int reason = this.reason;
            if (reason == 1) {
                sendResult(3);
            } else if (reason == 2) {
                sendResult(4);
            }
        }
    }
}
