/*
 * Turns an inflated root view into a DeeplinkResultBinding. It looks up four required child views
 * by resource id, binds three of them to their own binding classes, and casts the root to
 * ConstraintLayout. The lookups are nested, so each runs only after the previous one succeeded.
 * The first id that is not found is remembered and reported in a NullPointerException carrying its
 * resource name.
 */
package payment.ui2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.compat.CompatHelper;

import databinding.AccountLinkBinding;
import databinding.DeeplinkResultBinding;
import databinding.LoaderBinding;
import databinding.ToolbarBinding;

import functions.SingleArgFunction;

import runtime.Checks;
import runtime.FunctionReferenceBase;

public final class DeeplinkResultBinder extends FunctionReferenceBase implements SingleArgFunction {
    /**
     * Shared instance passed to callers as a one-argument function; the arguments give the base
     * class an arity of 1, the owner class, the name bind and its JVM signature.
     */
    public static final DeeplinkResultBinder INSTANCE = new DeeplinkResultBinder(1, DeeplinkResultBinding.class, "bind", "bind(Landroid/view/View;)Lcom/sdkit/welritec/paylibnative/ui/databinding/WelritecNativeFragmentDeeplinkResultBinding;", 0);

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Checks.checkParameterNotNull(view, "p0");
        // id of the first required view that is missing, reported below
        int missingId = 2131361989;
        View findDescendantById = CompatHelper.findDescendantById(view, 2131361989);
        if (findDescendantById != null) {
            ToolbarBinding toolbar = ToolbarBinding.bind(findDescendantById);
            View findDescendantById2 = CompatHelper.findDescendantById(view, 2131362156);
            if (findDescendantById2 != null) {
                LoaderBinding loader = LoaderBinding.bind(findDescendantById2);
                View findDescendantById3 = CompatHelper.findDescendantById(view, 2131362187);
                if (findDescendantById3 != null) {
                    AccountLinkBinding accountLink = AccountLinkBinding.bind(findDescendantById3);
                    View findDescendantById4 = CompatHelper.findDescendantById(view, 2131362527);
                    if (findDescendantById4 == null) {
                        missingId = 2131362527;
                    } else {
                        // Reached only when all four lookups succeed; the root must be a
                        // ConstraintLayout or the cast throws ClassCastException.
                        return new DeeplinkResultBinding((ConstraintLayout) view, toolbar, loader, accountLink);
                    }
                } else {
                    missingId = 2131362187;
                }
            } else {
                missingId = 2131362156;
            }
        }
        // Every failed lookup ends here with missingId set by its own branch, so the message names
        // the first view that was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public DeeplinkResultBinder(int r, Class cls, String str, String str2, int i) {
        super(r, cls, str, str2, i);
    }
}
