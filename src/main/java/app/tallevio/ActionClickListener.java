/*
 * Routes a click to one of four actions on the invoice fragment, chosen by the kind given at
 * construction: go back through the view model's router, hand a finish code to the receiver and
 * close, clear the code input, or proceed. The view model and binding are fetched from the
 * fragment on each click rather than stored in the listener.
 */
package app.tallevio;

import android.view.View;

import app.runtime.Checks;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which of the fragment's click actions this listener performs.
    public final int kind;
    public final InvoiceHolder fragment;

    public ActionClickListener(InvoiceHolder fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any kind other than 0, 1 or 2 falls to the default branch and proceeds, so kind 3 and
        // any out-of-range value behave alike.
        switch (this.kind) {
            case 0: {
                InvoiceHolder holder = this.fragment;
                Checks.checkParameter(holder, "this$0");
                holder.getViewModel().router.back(null);
                return;
            }
            case 1: {
                InvoiceHolder holder = this.fragment;
                Checks.checkParameter(holder, "this$0");
                TalleVioViewModel viewModel = holder.getViewModel();
                // The null finish code is handed to the receiver before the router is closed.
                viewModel.finishCodeReceiver.receive(null);
                viewModel.router.close();
                return;
            }
            case 2: {
                InvoiceHolder holder = this.fragment;
                Checks.checkParameter(holder, "this$0");
                // Setting null text leaves the input field empty.
                holder.getBinding().codeInput.setText(null);
                return;
            }
            default: {
                InvoiceHolder holder = this.fragment;
                Checks.checkParameter(holder, "this$0");
                holder.proceed();
                return;
            }
        }
    }
}
