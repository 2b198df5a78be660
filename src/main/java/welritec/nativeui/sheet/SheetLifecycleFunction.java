/*
 * Builds the native fragment's lifecycle log messages or acts on its bottom sheet, depending on
 * the kind given at construction. Kinds 0 and 1 return the attach and detach text, and any other
 * kind (the fragment uses 2) works through the sheet controller.
 */
package welritec.nativeui.sheet;

import base.PurchaseResult;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import fragments.BaseFragment;

import functions.NullaryFunction;

import app.holder.TypedHolder;

import runtime.LambdaBase;

import state.PaymentResultState;

public final class SheetLifecycleFunction extends LambdaBase implements NullaryFunction {
    public final int kind;

    public SheetLifecycleFunction(WelritecNativeFragment fragment, int kind) {
        super(0);
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1: {
                return "onDetach: " + PaymentResultState.describe(fragment);
            }
            case 0: {
                BaseFragment attached = fragment;
                // The attach text also describes the child registry's primary fragment, showing
                // what the sheet held when attached.
                return "onAttach: " + PaymentResultState.describe(attached) + " got " + PaymentResultState.describe(attached.getChildRegistry().getPrimaryFragment());
            }
            default: {
                TypedHolder sheetLifecycle = fragment.bottomSheetController;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheetLifecycle.behavior;
                if (bottomSheetBehavior != null) {
                    if (bottomSheetBehavior.N == 5) {
                        ((NullaryFunction) sheetLifecycle.onHidden).invoke();
                    } else {
                        bottomSheetBehavior.I(true);
                        bottomSheetBehavior.K(5);
                    }
                }

                return PurchaseResult.INSTANCE;
            }
        }
    }

    public final WelritecNativeFragment fragment;
}
