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

public class MissingAppDialog extends h0.k_2 {
    public ImageButton openButton, dismissButton;

    @Override
    public final void K() {
        F_3 = true;

        PackageManager pm = q().getPackageManager();

        try {
            pm.getApplicationInfo(PurchaseManager.getStorePackage(), 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            openButton.setImageResource(2131230907);
            openButton.setEnabled(true);
            openButton.setContentDescription(v(2131951724));
            dismissButton.setVisibility(8);

            g.h dialog = (g.h) h0_3;
            if (dialog != null)
                dialog.h(-1).setText(2131951724);
            return;
        }

        b0(false, false);
    }

    @Override
    public final Dialog c0(Bundle savedInstanceState) {
        View view = l().getLayoutInflater().inflate(2131558443, null);

        ((TextView) view.findViewById(2131362453)).setText(
                w(2131951986, PurchaseManager.getBillingPackage()));

        openButton = (ImageButton) view.findViewById(2131361951);
        openButton.setOnClickListener(new OpenStoreClickListener(this, 0));

        ((TextView) view.findViewById(2131362468)).setText(
                w(2131952205, PurchaseManager.getBillingPackage()));

        dismissButton = (ImageButton) view.findViewById(2131361954);
        dismissButton.setOnClickListener(new OpenStoreClickListener(this, 1));

        ((TextView) view.findViewById(2131362151)).setText(
                w(2131951986, PurchaseManager.getBillingPackage()));
        view.findViewById(2131362152).setVisibility(View.GONE);
        view.findViewById(2131362153).setVisibility(View.GONE);
        view.findViewById(2131362154).setVisibility(View.GONE);

        EditDialogBuilder builder = new EditDialogBuilder(l());
        builder.n(2131230960);
        builder.k(2131951791);
        ((g.e_2) builder.e).s = view;

        builder.j(2131951724, null);

        g.h dialog = builder.b();
        dialog.setOnShowListener(
                new DialogShowListener(this, dialog, 0));

        return dialog;
    }
    public final void openStore() {
        String url;
        PackageManager pm = q().getPackageManager();

        try {
            pm.getApplicationInfo(PurchaseManager.getStorePackage(), 0);
            url = PatternCodec.xorDecode(new byte[]{});
        }
        catch (PackageManager.NameNotFoundException e) {
            url = PatternCodec.xorDecode(new byte[]{});
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            Z(intent, null);
        }
        catch (ActivityNotFoundException ignored) {}
        b0(false, false);
    }
}
