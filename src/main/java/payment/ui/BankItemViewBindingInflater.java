/*
 * Three-argument function reference, shared as INSTANCE, that inflates the bank item layout and
 * wraps it in a BankItemBinding. It inflates without attaching, adds the view to the parent only
 * when asked to, and then looks up the divider, logo and title in that order. The first view that
 * is missing ends the chain, and its resource name is reported in a NullPointerException.
 */
package payment.ui;

import app.compat.CompatHelper;

import runtime.FunctionReferenceBase;
import runtime.Intrinsics;

import functions.Function3;

import databinding.BankItemBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvalia.ProfReminder.R;

public final class BankItemViewBindingInflater extends
        FunctionReferenceBase implements
        Function3 {

    public static final BankItemViewBindingInflater INSTANCE = new BankItemViewBindingInflater(3,
            BankItemBinding.class,
            "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/sdkit/welritec/paylibnative/ui/databinding/WelritecNativeBankItemViewBinding;",
            0);

    public BankItemViewBindingInflater(int i2,
            Class klass,
            String str,
            String signature,
            int i3) {

        super(i2, klass, str, signature, i3);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {

        LayoutInflater layoutInflater = (LayoutInflater) obj;
        ViewGroup viewGroup = (ViewGroup) obj2;
        // The third argument must be a non-null Boolean, because unboxing null throws.
        boolean z = (Boolean) obj3;

        Intrinsics.checkNotNullParameter(layoutInflater, "p0");

        // Passing false for attachToRoot returns the item's own root view rather than the parent,
        // and keeps attaching a separate step below.
        View inflate = layoutInflater.inflate( R.layout.welritec_native_bank_item_view, viewGroup, false);
        if (z) {
            // Only the inflater is null-checked, so a true flag also requires a non-null
            // viewGroup.
            viewGroup.addView(inflate);
        }
        // i2 always holds the ID currently being looked up, so after a failed lookup it names the
        // view that is missing.
        int i2 = R.id.divider;
        View findViewById = CompatHelper.findDescendantById(inflate, i2);
        if (findViewById != null) {
            i2 = R.id.logo;
            ImageView imageView = (ImageView)CompatHelper.findDescendantById(inflate, i2);
            if (imageView != null) {
                i2 = R.id.title;
                TextView textView = (TextView)CompatHelper.findDescendantById(inflate, i2);
                if (textView != null) {
                    // The cast requires the layout's root to be a ConstraintLayout.
                    return new BankItemBinding((ConstraintLayout) inflate, findViewById, imageView, textView);
                }
            }
        }
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
