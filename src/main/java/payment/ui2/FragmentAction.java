/*
 * No-argument callback bound to a DeeplinkResultFragment, with the mode picking the action. Mode 0
 * asks the router of the fragment's view model to go back and returns PurchaseResult.INSTANCE. Any
 * other mode returns a Glide RequestManager for the fragment's context.
 */
package payment.ui2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import functions.NoArgFunction;

import lang.PurchaseResult;

import runtime.Checks;
import runtime.LambdaBase;

public final class FragmentAction extends LambdaBase implements NoArgFunction {
    public final int mode;
    public final DeeplinkResultFragment fragment;

    public FragmentAction(DeeplinkResultFragment fragmentVar, int i) {
        super(0);
        this.mode = i;
        this.fragment = fragmentVar;
    }

    @Override
    public final Object invoke() {
        PurchaseResult purchaseResult = PurchaseResult.INSTANCE;
        switch (this.mode) {
            case 0:
                this.fragment.getViewModel().router.back();
                return purchaseResult;
            default:
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so this mode must run only while it is attached.
                RequestManager requestManager = Glide.with(this.fragment.requireContext());
                Checks.checkExpressionNotNull(requestManager, "with(requireContext())");
                return requestManager;
        }
    }
}
