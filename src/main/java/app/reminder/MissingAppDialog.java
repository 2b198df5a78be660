/*
 * Dialog shown when the store package is not installed on the device. It shows the billing package
 * name in its texts, offers buttons that open a store page, and closes itself once the store
 * package is found. onCreateDialog builds the view and an AlertDialog whose positive button
 * DialogShowListener wires after showing. onResume re-checks the package each time the dialog
 * returns to the foreground, so returning after an install dismisses it. The icon buttons and the
 * positive button all end in openStore, which starts a VIEW intent and then dismisses the dialog.
 */
package app.reminder;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.zenvalia.ProfReminder.R;

public class MissingAppDialog extends DialogFragment {
    /**
     * Set in onCreateDialog and changed in onResume, which runs after the dialog exists.
     */
    public ImageButton openButton, dismissButton;

    @Override
    public final void onResume() {
        super.onResume();

        PackageManager pm = requireContext().getPackageManager();

        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent. That
            // path sets the install state and returns, while success falls through to dismiss().
            pm.getApplicationInfo(PurchaseManager.getStorePackage(), 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            openButton.setImageResource(R.drawable.ic_store);
            openButton.setEnabled(true);
            openButton.setContentDescription(getString(R.string.install_store));
            // 8 is View.GONE, which hides the dismiss button while the store is missing.
            dismissButton.setVisibility(8);

            AlertDialog dialog = (AlertDialog) getDialog();
            // getDialog can return null, so the positive button text is updated only when a dialog
            // exists.
            if (dialog != null)
                dialog.getButton(-1).setText(R.string.install_store);
            return;
        }

        dismiss();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_missing_app, null);

        ((TextView) view.findViewById(R.id.missing_app_install_text)).setText(
                getString(R.string.store_missing, PurchaseManager.getBillingPackage()));

        openButton = (ImageButton) view.findViewById(R.id.button_open_store);
        openButton.setOnClickListener(new OpenStoreClickListener(this, 0));

        ((TextView) view.findViewById(R.id.missing_app_update_text)).setText(
                getString(R.string.store_update, PurchaseManager.getBillingPackage()));

        dismissButton = (ImageButton) view.findViewById(R.id.button_dismiss);
        dismissButton.setOnClickListener(new OpenStoreClickListener(this, 1));

        ((TextView) view.findViewById(R.id.missing_app_note)).setText(
                getString(R.string.store_missing, PurchaseManager.getBillingPackage()));
        view.findViewById(R.id.missing_app_row1).setVisibility(View.GONE);
        view.findViewById(R.id.missing_app_row2).setVisibility(View.GONE);
        view.findViewById(R.id.missing_app_row3).setVisibility(View.GONE);

        EditDialogBuilder builder = new EditDialogBuilder(requireActivity());
        builder.setIconResource(R.drawable.ic_warning);
        builder.setTitle(R.string.title_help);
        builder.setView(view);

        // The null listener only adds the button. Its real handler is set by DialogShowListener
        // kind 0 when the dialog is shown.
        builder.setPositiveButton(R.string.install_store, null);

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(
                new DialogShowListener(this, dialog, 0));

        return dialog;
    }
    public final void openStore() {
        String url;
        PackageManager pm = requireContext().getPackageManager();

        try {
            pm.getApplicationInfo(PurchaseManager.getStorePackage(), 0);
            url = PatternCodec.xorDecode(new byte[]{});
        }
        catch (PackageManager.NameNotFoundException e) {
            url = PatternCodec.xorDecode(new byte[]{});
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            // A device with no activity for the intent throws ActivityNotFoundException. That
            // exception is ignored, so the dialog is dismissed either way.
            startActivity(intent);
        }
        catch (ActivityNotFoundException ignored) {}
        dismiss();
    }
}
