/*
 * Holds the views of a code entry screen with a keypad, an input field and a pay button, and
 * returns the ConstraintLayout root from a().
 */
package binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

public final class OtpKeypadBinding implements x0.a_2 {
    public final ConstraintLayout root;

    public final ImageView logoImage;

    public final WelritecButton payButton;

    public final ListContext keypad;

    public final TextView titleText;

    public final TextView subtitleText;

    public final EditText codeInput;

    public final WaitForPaymentLambda state;

    /**
     * References are stored as given with no checks, so a null argument fails only where that
     * field is used. titleText and subtitleText are both TextView, so swapping them compiles but
     * shows each text in the other view.
     */
    public OtpKeypadBinding(ConstraintLayout root, ImageView logoImage, WelritecButton payButton, ListContext keypad, TextView titleText, TextView subtitleText, EditText codeInput, WaitForPaymentLambda state) {
        this.root = root;
        this.logoImage = logoImage;
        this.payButton = payButton;
        this.keypad = keypad;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.codeInput = codeInput;
        this.state = state;
    }

    @Override
    public final View a() {
        return root;
    }

}
