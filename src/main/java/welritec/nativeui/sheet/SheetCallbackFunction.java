/*
 * Runs one of several no-argument actions on its receiver, chosen by the kind fixed at
 * construction, and every branch returns PurchaseResult.INSTANCE. Kinds 1 and 2 call proceed on a
 * SuccessPaymentDefault, kind 0 is the native fragment's sheet-hidden handling, and any other kind
 * calls q on a WelritecButton. A receiver of the wrong type for its kind fails with
 * ClassCastException.
 */
package welritec.nativeui.sheet;

import base.PurchaseResult;

import com.sdkit.welritec.paylibnative.ui.common.view.WelritecButton;

import fragments.BaseFragment;
import fragments.FragmentRegistry;
import fragments.PopOperation;

import functions.NullaryFunction;

import results.SuccessPaymentDefault;

import runtime.FunctionRef;

import app.payment.SwitchingThunk;

import tracking.AlarmTracker;

public final class SheetCallbackFunction extends FunctionRef implements NullaryFunction {
    /**
     * Selects the branch in invoke; the native fragment's constructor passes 0.
     */
    public final int kind;

    public SheetCallbackFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1: {
                PurchaseResult result = PurchaseResult.INSTANCE;
                ((SuccessPaymentDefault) receiver).proceed();
                return result;
            }
            case 2: {
                PurchaseResult result = PurchaseResult.INSTANCE;
                ((SuccessPaymentDefault) receiver).proceed();
                return result;
            }
            case 0: {
                PurchaseResult result = PurchaseResult.INSTANCE;
                WelritecNativeFragment fragment = (WelritecNativeFragment) receiver;
                // A nested back handler is tried only while readyToShow is set; the id is the one
                // the view binder uses for the fragment container, and a RowViewHolder found there
                // handles back instead of the sheet being popped.
                if (fragment.readyToShow) {
                    BaseFragment nestedFragment = fragment.getChildRegistry().findById(2131362110);
                    if (nestedFragment instanceof RowViewHolder) {
                        ((RowViewHolder) nestedFragment).handleBack();
                        return result;
                    }
                }

                // Otherwise a pop of the parent registry is enqueued; an IllegalStateException
                // from it goes to the logger when one exists and is dropped otherwise, and the
                // result is returned either way.
                try {
                    FragmentRegistry fm = fragment.getParentRegistry();
                    fm.enqueue(new PopOperation(fm, -1, 0), false);
                } catch (IllegalStateException e) {
                    AlarmTracker logger = fragment.logger;
                    if (logger != null) {
                        com.bumptech.glide.e_2.A(logger, new SwitchingThunk(4, e));
                    }
                }

                return result;
            }
            // Every other kind treats receiver as a WelritecButton.
            default: {
                PurchaseResult result = PurchaseResult.INSTANCE;
                WelritecButton welritecButton = (WelritecButton) receiver;
                int i = WelritecButton.w;
                welritecButton.q();
                return result;
            }
        }
    }
}
