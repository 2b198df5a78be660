package binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

public final class PaymentButtonsBinding implements x0.a_2 {
    public final ConstraintLayout root;

    public final ListContext keypad;

    public final WelritecButton confirmButton;

    public final WelritecButton cancelButton;

    public final TextView messageText;

    public final WaitForPaymentLambda state;

    public final TextView footerText;

    /**
     * confirmButton and cancelButton are both WelritecButton, and messageText and footerText are
     * both TextView; swapped arguments compile and bind clicks or text to the wrong view.
     */
    public PaymentButtonsBinding(ConstraintLayout root, ListContext keypad, WelritecButton confirmButton, WelritecButton cancelButton, TextView messageText, WaitForPaymentLambda state, TextView footerText) {
        this.root = root;
        this.keypad = keypad;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.messageText = messageText;
        this.state = state;
        this.footerText = footerText;
    }

    @Override
    public final View a() {
        return root;
    }

}
