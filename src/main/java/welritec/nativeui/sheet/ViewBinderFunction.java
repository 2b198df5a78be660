/*
 * Binds the inflated sheet layout to a PaylibNativeBinding by looking up its required child views
 * by id. BINDER is the single instance the native fragment hands to its binding delegate. invoke
 * either returns a binding whose root and layout slots are both the passed view cast to
 * FrameLayout, or throws naming the first view that was missing.
 */
package welritec.nativeui.sheet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdkit.welritec.paylibnative.ui.rootcontainer.FragmentContainer;

import app.compat.CompatHelper;

import databinding.PaylibNativeBinding;

import functions.UnaryFunction;

import runtime.FunctionRef;
import runtime.NullChecks;

public final class ViewBinderFunction extends FunctionRef implements UnaryFunction {

    public static final ViewBinderFunction BINDER = new ViewBinderFunction(1, PaylibNativeBinding.class, "bind", "bind(Landroid/view/View;)Lcom/sdkit/welritec/paylibnative/ui/databinding/WelritecNativeFragmentWelritecNativeBinding;", 0);

    public ViewBinderFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj) {
        View p0 = (View) obj;
        NullChecks.checkParameter(p0, "p0");
        // id holds the view currently looked up, so a missing one can be reported
        int id = 2131361933;
        // Lookups run in a fixed order and stop at the first null; the first view is only checked
        // for presence and is not passed to the binding.
        if (CompatHelper.findView(p0, 2131361933) != null) {
            id = 2131361935;
            ImageView ivSheetHandle = (ImageView) CompatHelper.findView(p0, 2131361935);
            if (ivSheetHandle != null) {
                id = 2131361936;
                ConstraintLayout loadingContainer = (ConstraintLayout) CompatHelper.findView(p0, 2131361936);
                if (loadingContainer != null) {
                    id = 2131362110;
                    FragmentContainer root = (FragmentContainer) CompatHelper.findView(p0, 2131362110);
                    if (root != null) {
                        FrameLayout rootLayout = (FrameLayout) p0;
                        return new PaylibNativeBinding(rootLayout, ivSheetHandle, loadingContainer, root, rootLayout);
                    }
                }
            }
        }
        // Reached after any failed lookup; getResourceName turns the remembered id into its
        // resource name, so the message says which view the layout lacks.
        String resourceName = p0.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
