package app.reminder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.worker.MultiTaskHandler;

public class ConfirmDialogFragment2 extends h0.k_2 implements DialogInterface.OnClickListener, PositionChangeListener, BillingResultListener {
    /**
     * Argument "1" is the request code returned to the target. Argument "2" picks the neutral
     * button and its result code.
     */
    public static ConfirmDialogFragment2 newInstance(int i, int reason) {
        ConfirmDialogFragment2 confirmDialogFragment2 = new ConfirmDialogFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("1", i);
        bundle.putInt("2", reason);
        confirmDialogFragment2.W(bundle);
        return confirmDialogFragment2;
    }

    public int reason = 0;
    public ReminderSettings profile;
    public ServiceViewModel viewModel;

    @Override
    public final void C(Bundle bundle) {
        super.C(bundle);
        androidx.lifecycle.f0_2 store = f();
        androidx.lifecycle.d0_2 factory = i();
        k0.b_2 extras = b();
        B6.e_2 provider = new B6.e_2(store, factory, extras);
        V5.e_2 modelClass = V5.o_2.a(ServiceViewModel.class);
        String qualifiedName = modelClass.b();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        ServiceViewModel serviceViewModel = (ServiceViewModel) provider.n(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
        this.viewModel = serviceViewModel;
        // This is a snapshot taken at creation and may be null if settings have not loaded yet.
        this.profile = (ReminderSettings) ((ViewModelState) serviceViewModel.repo.settings).d();
        this.viewModel.profiles.e(this, new MultiTaskHandler(8, this));
    }

    public final void sendResult(int resultCode) {
        // Request code 0 suppresses the result. A result is also dropped when there is no target,
        // and the Intent is always null.
        int requestCode = this.i.getInt("1");
        if (requestCode != 0) {
            h0.n_2 target = this.x;
            if (target != null) {
                target.A(requestCode, resultCode, null);
            }
        }
    }

    @Override
    public final Dialog c0(Bundle bundle) {
        String firstItem = v(2131951650);
        String appsPrefix = v(2131951919);
        String appsSuffix = v(2131951920);
        String firstNote = v(2131951934);
        String secondItem = v(2131951659);
        String secondNote = v(2131951961);
        String html = "<ul><li>" + firstItem + "<small> " + appsPrefix + "WhatsApp, Viber, Telegram, Teams …" + appsSuffix + "</small>" + firstNote + "</li><br><li>" + secondItem + secondNote + "</li></ul>";
        EditDialogBuilder editDialogBuilder = new EditDialogBuilder(this.l());
        editDialogBuilder.n(2131230960);
        editDialogBuilder.k(2131951791);
        ((g.e_2) editDialogBuilder.e).f = SettingsHelper.fromHtmlCompat(html, new ListTagHandler());
        // reason is read only here, so onClick relies on the dialog having been built.
        this.reason = this.i.getInt("2");
        editDialogBuilder.j(2131951647, null);
        int reason = this.reason;
        // Reasons 1 and 2 get different neutral labels; any other reason gets no neutral button
        // and sends nothing.
        if (reason != 1) {
            if (reason == 2) {
                editDialogBuilder.i(2131951717, this);
            }
        } else {
            editDialogBuilder.i(2131951855, this);
        }
        g.h alertDialog = editDialogBuilder.b();
        alertDialog.setOnShowListener(new DialogShowListener(this, alertDialog, 1));
        return alertDialog;
    }

    @Override
    public final void attachTo(BillingResultEvent it) {
        // getClass() throws if settings is already null; clearing it lets only one event consume
        // it.
        this.viewModel.purchaseManager.getClass();
        this.viewModel.purchaseManager = null;
        if (it.source.equals(StoreLauncher.getTag()) && SettingsHelper.loggingEnabled) {
            // The logged number is code plus subCode, e.g. 3 and 2 log 5.
            SettingsHelper.logFormatted("#93 %d %s", it.code + it.subCode, it.message);
        }
        this.viewModel.profiles.i(it);
    }

    @Override
    public final void onPositionChanged(int i, int position) {
        // Only event 4 enables the positive button (-1 is BUTTON_POSITIVE).
        if (i == 4) {
            g.h alertDialog = (g.h) this.h0_3;
            if (alertDialog != null) {
                alertDialog.h(-1).setEnabled(true);
            }
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only the neutral button (-3) reports: reason 1 sends 3, reason 2 sends 4.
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
