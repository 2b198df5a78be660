/*
 * Keeps the views of an error screen, including a header row holder, a divider and a close button,
 * and exposes the outer ConstraintLayout through a().
 */
package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

public final class ErrorScreenBinding implements x0.a_2 {
    public final ConstraintLayout root;

    public final WelritecButton closeButton;

    public final ConstraintLayout contentContainer;

    public final WaitForPaymentLambda state;

    public final RowViewHolder header;

    public final View divider;

    /**
     * root and contentContainer are both ConstraintLayout; passing them in swapped order compiles
     * but makes a() return the inner container.
     */
    public ErrorScreenBinding(ConstraintLayout root, WelritecButton closeButton, ConstraintLayout contentContainer, WaitForPaymentLambda state, RowViewHolder header, View divider) {
        this.root = root;
        this.closeButton = closeButton;
        this.contentContainer = contentContainer;
        this.state = state;
        this.header = header;
        this.divider = divider;
    }

    @Override
    public final View a() {
        return root;
    }

}
