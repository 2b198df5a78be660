/*
 * Bundles several one-argument callbacks into one class. The constructor fixes a variant number
 * and a target object, and h(it) switches on that variant to apply the argument to the target.
 * Most branches act on the target as a side effect and return w_2.a. Variants 4, 9 and 11 work as
 * state reducers and return a changed copy of the incoming state, and variant 1 returns a String.
 * Both fields are final, so one instance always runs the same branch on the same target.
 */
package app.net.callbacks;

import H5.w_2;

import I5.c_2;

import U5.l_2;

import V5.i_2;
import V5.j_2;

import android.view.View;

import androidx.lifecycle.V_2;

import app.compat.CompatHelper;

import payment.ui2.DeeplinkResultViewModel;
import payment.ui2.StateReducer;

import g6.u_2;

import welritec.nativeui.sheet.WelritecNativeFragment;

import j6.x_2;

import java.io.IOException;

import tallevio.TalleVioPresenter;
import app.tallevio.TalleVioViewState;

import o6.h;

import otp.ErrorHolder;
import otp.ErrorIcon;
import otp.ErrorMessage;
import otp.ScreenState;

import payment.HandleResultBlock;
import payment.PaymentPresenterHost;
import payment.PaymentViewModel;

import purchase.PaymentState;

import result.TaskResult;

import ru.rustore.sdk.core.tasks.Task;

import screen.ViewModel;

import sms.SmsState;
import sms.StateHolder;

import state.StateFlowHolder;

import payment.PaymentStatusPayload;

import toggle.ReduceState;
import toggle.ReducerHost;

/**
 * One-argument callbacks; the variant selects the action performed on the target.
 */
public final class DispatchLambda extends j_2 implements l_2 {
    /**
     * Chooses the branch in h. Values 0 to 12 have their own case, and any other value, negative
     * ones included, falls to the default branch, which expects an IOException argument.
     */
    public final int variant;
    /**
     * Cast to a different type in each branch, so it must match the variant; for example, variant
     * 2 needs a WelritecNativeFragment. A mismatch throws ClassCastException when h runs, not at
     * construction.
     */
    public final Object target;

    public DispatchLambda(int i, Object obj) {
        super(1);
        this.variant = i;
        this.target = obj;
    }

    /**
     * Reads the target once into a local and returns the shared w_2.a value from every branch that
     * has no result of its own.
     */
    @Override
    public final Object h(Object it) {
        w_2 invoke = w_2.a;
        Object obj = this.target;
        switch (this.variant) {
            case 0:
                // Any Throwable from d(), errors included, is swallowed, so the caller gets the
                // same return value whether the call succeeded or failed.
                try {
                    ((B6.j_2) obj).d();
                    return invoke;
                } catch (Throwable unused) {
                    return invoke;
                }
            case 1:
                // Compares by identity, so only the target itself is replaced by the placeholder.
                // An equal but distinct object still goes through String.valueOf, and a null
                // element becomes "null".
                return it == ((c_2) obj) ? "(this Collection)" : String.valueOf(it);
            case 2:
                View childView = (View) it;
                i_2.e(childView, "childView");
                // Only the top padding is replaced with the fragment's dimension resource; start,
                // end and bottom are read back from the view, so they stay as they were.
                int dimensionPixelSize = ((WelritecNativeFragment) obj).u().getDimensionPixelSize(2131166110);
                childView.setPaddingRelative(childView.getPaddingStart(), dimensionPixelSize, childView.getPaddingEnd(), childView.getPaddingBottom());
                return invoke;
            case 3:
                TaskResult taskResult = (TaskResult) it;
                i_2.e(taskResult, "it");
                b6.c_2[] presenterProperties = PaymentPresenterHost.properties;
                PaymentViewModel store = ((PaymentPresenterHost) obj).getStore();
                // getClass() throws NullPointerException here if getStore() returned null, before
                // the handler block is created.
                store.getClass();
                // Handle the result in the view model's scope
                u_2.i(V_2.f(store), null, new HandleResultBlock(store, taskResult, null), 3);
                return invoke;
            case 4:
                ReduceState reduce = (ReduceState) it;
                i_2.e(reduce, "$this$reduceState");
                // The new state takes checked from the checker view at the moment of the call and
                // keeps enabled from the incoming state, so this reducer only syncs the checked
                // flag.
                boolean checked = ((ReducerHost) obj).checker.isChecked();
                boolean enabled = reduce.enabled;
                return new ReduceState(enabled, checked);
            case 5:
                PaymentStatusPayload paymentStatusPayload = (PaymentStatusPayload) it;
                // A null payload or a null userMessage leaves the view model untouched; only a
                // present message is passed on through a StateReducer.
                if (paymentStatusPayload != null) {
                    String str = paymentStatusPayload.userMessage;
                    if (str != null) {
                        StateReducer stateReducer = new StateReducer(str, 0);
                        ((DeeplinkResultViewModel) obj).reduce(stateReducer);
                        return invoke;
                    }
                    return invoke;
                }
                return invoke;
            case 6:
                // Taken from a Number, so a Long or Double argument is narrowed to an int color
                // value.
                int intValue = ((Number) it).intValue();
                ViewModel viewModel = (ViewModel) obj;
                // The background is painted only while a binding is attached; with binding null
                // the color is dropped, not kept for later.
                if (viewModel.binding != null) {
                    b6.c_2[] screenProperties = ViewModel.bindingProperties;
                    viewModel.getBinding().backgroundView.setBackgroundColor(intValue);
                }
                return invoke;
            case 7:
                ((U5.a_2) ((Task) obj).a).a();
                return invoke;
            case 8:
                String text = (String) it;
                i_2.e(text, "text");
                TalleVioPresenter talleVioPresenter = (TalleVioPresenter) obj;
                // resetState runs before the state update, so the flag written below lands on top
                // of whatever the reset produced.
                talleVioPresenter.resetState();
                StateFlowHolder stateHolder = talleVioPresenter.getStateHolder();
                stateHolder.getClass();
                x_2 stateFlow;
                Object current;
                // Retry until the state flow accepts the updated state
                do {
                    stateFlow = stateHolder.state;
                } while (!stateFlow.h(current = stateFlow.i(), TalleVioViewState.copy$default((TalleVioViewState) current, null, null, text.length() == 18, false, false, 25)));
                return invoke;
            case 9:
                ScreenState screenState = (ScreenState) it;
                i_2.e(screenState, "$this$reduceState");
                String string = ((ErrorHolder) obj).context.getString(2131952173);
                i_2.d(string, "context.getString(R.stri…_native_sms_code_expired)");
                // Keeps the rest of the screen state and sets an ErrorMessage built from a
                // localized string resource, together with an ErrorIcon constructed with false.
                return ScreenState.copy$default(screenState, false, 0, new ErrorMessage(string), null, new ErrorIcon(false), false, 43);
            case 10:
                PaymentStatusPayload statusPayload = (PaymentStatusPayload) it;
                // A null payload writes null as the message, so it clears any earlier userMessage
                // instead of keeping it.
                x_2 smsStateFlow = ((StateHolder) obj).state;
                Object currentSms;
                // Retry until the state flow accepts the updated state
                while (!smsStateFlow.h(currentSms = smsStateFlow.i(), SmsState.copy$default((SmsState) currentSms, null, null, false, false, statusPayload != null ? statusPayload.userMessage : null, 15))) {
                }
                return invoke;
            case 11:
                PaymentState paymentState = (PaymentState) it;
                i_2.e(paymentState, "$this$reduceState");
                // Returns a copy whose first component is the target itself, cast to CompatHelper,
                // with the remaining fields taken from the incoming state.
                return PaymentState.copy$default(paymentState, (CompatHelper) obj, null, false, 6);
            case 12:
                ((h) obj).b();
                return invoke;
            default:
                // The argument must be an IOException. The branch then only sets the target's l
                // field to true and does not read the exception's content.
                i_2.e((IOException) it, "it");
                byte[] emptyBytes = y6.b_2.a;
                ((z6.f_2) obj).l = true;
                return invoke;
        }
    }

}
