/*
 * Turns an inflated root view into an OtpKeypadBinding by looking up each required child by ID,
 * casting it to its widget type and handing the results to the binding's constructor. The shared
 * binder instance makes this usable wherever a one-argument function from view to binding is
 * expected. Lookups run in a fixed order, and the first missing ID throws NullPointerException
 * naming that ID's resource, so no partial binding is returned. The button container and the view
 * under the numeric ID are only checked for presence, and the divider is bound but its result is
 * not kept.
 */
package app.tallevio;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

import app.compat.CompatHelper;
import app.databinding.FrameLayoutBinding;
import app.databinding.IncludeBinding;
import binding.OtpKeypadBinding;
import app.functions.UnaryFunction;
import app.runtime.Checks;
import app.runtime.FunctionRef;

public final class TalleVioBinder extends FunctionRef implements UnaryFunction {
    /**
     * Arity 1 matches invoke's single argument; the owner class, name and signature describe the
     * bind method this function reference points to.
     */
    public static final TalleVioBinder binder = new TalleVioBinder(1, OtpKeypadBinding.class, "bind", "bind(Landroid/view/View;)Lcom/sdkit/welritec/paylibnative/ui/databinding/WelritecNativeFragmentTallevioBinding;", 0);

    public TalleVioBinder(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override // app.functions.UnaryFunction
    public final Object invoke(Object p0) {
        // The argument must be the layout's root View; anything else fails this cast with
        // ClassCastException.
        View root = (View) p0;
        Checks.checkParameter(root, "p0");
        // This ID must be present, but the view found under it is not kept in the binding.
        if (CompatHelper.findDescendantById(root, 2131361934) == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(2131361934)));
        }
        View cancelButtonView = CompatHelper.findDescendantById(root, R.id.cancelActionButton);
        if (cancelButtonView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.cancelActionButton)));
        }
        // Each found view is cast to its expected type, so a view of another class under the right
        // ID throws ClassCastException instead of NullPointerException.
        ImageView imageView = (ImageView) cancelButtonView;
        View payButtonView = CompatHelper.findDescendantById(root, R.id.payActionButton);
        if (payButtonView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.payActionButton)));
        }
        WelritecButton welritecButton = (WelritecButton) payButtonView;
        View dividerView = CompatHelper.findDescendantById(root, R.id.confirmPaymentDivider);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.confirmPaymentDivider)));
        }
        // The divider include is bound here, and the object returned is not stored.
        IncludeBinding.bindDivider(dividerView);
        View keyboardView = CompatHelper.findDescendantById(root, R.id.customOtpKeyboard);
        if (keyboardView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.customOtpKeyboard)));
        }
        // The keypad frame is wrapped in its own nested FrameLayoutBinding, which becomes one
        // field of the result.
        FrameLayoutBinding keyboardBinding = new FrameLayoutBinding((FrameLayout) keyboardView, 3);
        View titleView = CompatHelper.findDescendantById(root, R.id.invoiceTitle);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.invoiceTitle)));
        }
        TextView textView = (TextView) titleView;
        View messageView = CompatHelper.findDescendantById(root, R.id.invoiceMessage);
        if (messageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.invoiceMessage)));
        }
        TextView textView2 = (TextView) messageView;
        View codeInputView = CompatHelper.findDescendantById(root, R.id.codeInput);
        if (codeInputView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.codeInput)));
        }
        EditText editText = (EditText) codeInputView;
        View accountView = CompatHelper.findDescendantById(root, R.id.accountLayout);
        if (accountView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.accountLayout)));
        }
        // The account section is a nested include, so its own binding is built and stored in the
        // result.
        IncludeBinding accountBinding = IncludeBinding.bind(accountView);
        View containerView = CompatHelper.findDescendantById(root, R.id.payActionButtonsContainer);
        // The container is the last required view; only once it is found is the binding built,
        // with the root cast to ConstraintLayout.
        if (containerView != null) {
            return new OtpKeypadBinding((ConstraintLayout) root, imageView, welritecButton, keyboardBinding, textView, textView2, editText, accountBinding);
        }
        // Reached only when the container ID is missing, after every earlier view was found.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.payActionButtonsContainer)));
    }
}
