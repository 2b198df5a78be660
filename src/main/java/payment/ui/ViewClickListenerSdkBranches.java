/*
 * Runs one click action chosen by the listener's handler number, casting the shared target to the
 * type that handler expects. The actions start a payment flow, refresh a presenter, navigate from
 * a processing screen, retry parameters, reload history, invoke a stored function, clear a text
 * field, clear through a handler, or toggle password masking. Handler and target are fixed per
 * listener, and onClick never reads the clicked view. The nested ViewClickListener builds the
 * handler-12 pairing, wrapping a function so that a click only invokes it.
 */
package payment.ui;

// Out of the build: the branches of ViewClickListener that served the payment SDK screens and
// Material text-field internals (handlers 0-2 and 9-15), kept here verbatim; the app uses 3-8.
import runtime.Intrinsics;
import runtime.Lambda;

import functions.Function0;

import lang.LazyValue;

import sbp.SbpPresenter;

import processing.ProcessingFragment;
import processing.ProcessingState;

import parameters.ParametersFragment;

import history.HistoryFragment;

import textfield.ClearTextHandler;
import textfield.EditControllerBase;
import textfield.PasswordToggle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

final class ViewClickListenerSdkBranches {
    public final Object target;
    public final int handler;

    public final void onClick(View view) {
        switch (this.handler) {
            case 0: {
                PaymentPresenter paymentPresenter = (PaymentPresenter) this.target;

                Intrinsics.checkNotNullParameter(paymentPresenter, "this$0");

                // The view model is fetched from the presenter on each click rather than kept
                // here, and the flow is started with a null argument.
                paymentPresenter.getViewModel().paymentFlow.start(null);

                return;
            }
            case 1: {
                SbpPresenter sbpPresenter = (SbpPresenter) this.target;

                Intrinsics.checkNotNullParameter(sbpPresenter, "this$0");

                sbpPresenter.getViewModel().controller.refresh();
                return;
            }
            case 2: {
                ProcessingFragment processingFragment = (ProcessingFragment) this.target;

                Intrinsics.checkNotNullParameter(processingFragment, "this$0");

                // The lazy value creates the view model on first access.
                ProcessingState processingState = (ProcessingState) ( (LazyValue) processingFragment.viewModelLazy).getValue();
                // Both calls go to the same lazily created state: navigation is issued first, then
                // the event is sent.
                processingState.navigator.navigate(null);
                processingState.events.send();
                return;
            }
            case 9: {
                ParametersFragment parametersFragment = (ParametersFragment) this.target;

                Intrinsics.checkNotNullParameter(parametersFragment, "this$0");

                // Handlers 9 and 10 each forward to one call on the target's presenter or view
                // model and return.
                parametersFragment.getPresenter().retry();

                return;
            }
            case 10: {
                HistoryFragment historyFragment = (HistoryFragment) this.target;

                Intrinsics.checkNotNullParameter(historyFragment, "this$0");

                historyFragment.getViewModel().load();
                return;
            }
            case 11: {
                com.google.android.material.datepicker.k_2 picker = (com.google.android.material.datepicker.k_2) this.target;

                picker.f0();

                throw null;
            }
            case 12: {
                ((Function0) (Lambda) this.target).invoke();
                return;
            }
            case 13: {
                EditControllerBase editControllerBase = (EditControllerBase) this.target;

                EditText editText = editControllerBase.input;
                // Without an input field, nothing is cleared and update is skipped.
                if (editText != null) {
                    Editable editable = editText.getText();
                    if ( editable != null ) {
                        // Editable.clear empties the text in place, so the field keeps the same
                        // Editable object.
                        editable.clear();
                    }
                    // update runs whenever the field exists, even if there was no text to clear.
                    editControllerBase.update();
                }

                return;
            }
            case 14: {
                ClearTextHandler clearTextHandler = (ClearTextHandler) this.target;

                clearTextHandler.clear();

                return;
            }
            default: {
                // Every handler without its own case above reaches this branch, so its target is
                // cast to PasswordToggle.
                PasswordToggle passwordToggle = (PasswordToggle) this.target;

                TextView tv = passwordToggle.passwordField;
                if ( tv != null ) {
                    // The cursor position is saved before the transformation change and reapplied
                    // after it. A value of -1 means no selection and is not restored.
                    int selection = tv.getSelectionEnd();
                    TextView passwordField = passwordToggle.passwordField;

                    // Masked text becomes visible. Any other transformation, including none,
                    // becomes masked.
                    if ( passwordField != null && passwordField.getTransformationMethod() instanceof PasswordTransformationMethod ) {
                        passwordToggle.passwordField.setTransformationMethod( null );
                    } else {
                        passwordToggle.passwordField.setTransformationMethod( PasswordTransformationMethod.getInstance() );
                    }
                    // Example: a cursor at 5 in an 8-character field is put back at 5 after the
                    // toggle. A value of -1 skips setSelection, which throws on a negative index.
                    if ( selection >= 0 ) {
                        passwordToggle.passwordField.setSelection( selection );
                    }

                    // update runs last, after both the masking and the cursor have been set.
                    passwordToggle.update();

                }
                return;
            }
        }
    }

 /**
  * Holds a target and handler pair of the same form as the outer listener. This constructor fixes
  * handler 12, the case whose only action is invoking the function.
  */
 static class ViewClickListener {
    public final Object target;
    public final int handler;

    /**
     * Clicking this listener invokes the given function and nothing else.
     */
    public ViewClickListener(Function0 function0) {
        this.handler = 12;
        this.target = (Lambda) function0;
    }
}
}
