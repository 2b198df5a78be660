/*
 * Holds references to a bank card layout's views, with a() returning the ConstraintLayout root
 * that wraps them.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BankCardBinding implements x0.a_2 {
    public final ConstraintLayout root;

    public final TextView titleText;

    public final ImageView iconImage;

    public final WaitForPaymentLambda state;

    public final TextView descriptionText;

    /**
     * titleText and descriptionText are both TextView, so swapped arguments compile yet put text
     * in the wrong view.
     */
    public BankCardBinding(ConstraintLayout root, TextView titleText, ImageView iconImage, WaitForPaymentLambda state, TextView descriptionText) {
        this.root = root;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.state = state;
        this.descriptionText = descriptionText;
    }

    @Override
    public final View a() {
        return root;
    }

}
