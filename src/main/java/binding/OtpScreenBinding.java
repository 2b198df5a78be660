/*
 * Holds the views of a code entry screen, adding timer and error text views to the title and
 * subtitle, and returns the ConstraintLayout root from a().
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

public final class OtpScreenBinding implements x0.a_2 {
    public final ConstraintLayout root;

    public final ImageView logoImage;

    public final WelritecButton payButton;

    public final EditText codeInput;

    public final ListContext keypad;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView timerText;

    public final TextView errorText;

    public final WaitForPaymentLambda state;

    /**
     * Four arguments in a row, titleText, subtitleText, timerText and errorText, are all TextView,
     * so any reordering compiles and sends timer or error text to the wrong view.
     */
    public OtpScreenBinding(ConstraintLayout root, ImageView logoImage, WelritecButton payButton, EditText codeInput, ListContext keypad, TextView titleText, TextView subtitleText, TextView timerText, TextView errorText, WaitForPaymentLambda state) {
        this.root = root;
        this.logoImage = logoImage;
        this.payButton = payButton;
        this.codeInput = codeInput;
        this.keypad = keypad;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timerText = timerText;
        this.errorText = errorText;
        this.state = state;
    }

    @Override
    public final View a() {
        return root;
    }

}
