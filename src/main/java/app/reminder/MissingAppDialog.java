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

public class MissingAppDialog extends DialogFragment {
    public ImageButton openButton, dismissButton;

    @Override
    public final void onResume() {
        super.onResume();

        PackageManager pm = requireContext().getPackageManager();

        try {
            pm.getApplicationInfo(PurchaseManager.getStorePackage(), 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            openButton.setImageResource(2131230907);
            openButton.setEnabled(true);
            openButton.setContentDescription(getString(2131951724));
            dismissButton.setVisibility(8);

            AlertDialog dialog = (AlertDialog) getDialog();
            if (dialog != null)
                dialog.getButton(-1).setText(2131951724);
            return;
        }

        dismiss();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(2131558443, null);

        ((TextView) view.findViewById(2131362453)).setText(
                getString(2131951986, PurchaseManager.getBillingPackage()));

        openButton = (ImageButton) view.findViewById(2131361951);
        openButton.setOnClickListener(new OpenStoreClickListener(this, 0));

        ((TextView) view.findViewById(2131362468)).setText(
                getString(2131952205, PurchaseManager.getBillingPackage()));

        dismissButton = (ImageButton) view.findViewById(2131361954);
        dismissButton.setOnClickListener(new OpenStoreClickListener(this, 1));

        ((TextView) view.findViewById(2131362151)).setText(
                getString(2131951986, PurchaseManager.getBillingPackage()));
        view.findViewById(2131362152).setVisibility(View.GONE);
        view.findViewById(2131362153).setVisibility(View.GONE);
        view.findViewById(2131362154).setVisibility(View.GONE);

        EditDialogBuilder builder = new EditDialogBuilder(requireActivity());
        builder.setIconResource(2131230960);
        builder.setTitle(2131951791);
        builder.setView(view);

        builder.setPositiveButton(2131951724, null);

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
            startActivity(intent);
        }
        catch (ActivityNotFoundException ignored) {}
        dismiss();
    }
}
