/*
 * Single-argument lambda holding one string, with the mode picking what is done with it. Mode 0
 * sets the string as the user message of a DeeplinkResultViewState, and modes 1 and 2 write it as
 * the body of a CallBuilder. Modes 3 and 4 put it into a RedirectPaymentResult, and any other mode
 * slices it by an IndexRange. Modes 0, 3 and 4 return new objects through copy, while modes 1 and
 * 2 change the builder passed in and return it.
 */
package payment.ui2;

import functions.SingleArgFunction;

import invoice.model.Invoice;

import network.CallBuilder;

import ranges.IndexRange;

import redirect.RedirectMessageStatus;
import redirect.RedirectPaymentResult;
import redirect.RedirectStatus;

import runtime.Checks;
import runtime.LambdaBase;

import text.StringSlicing;

public final class StateReducer extends LambdaBase implements SingleArgFunction {
    public final int mode;
    public final String message;

    public StateReducer(String str, int i) {
        super(1);
        this.mode = i;
        this.message = str;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        switch (this.mode) {
            case 0:
                DeeplinkResultViewState deeplinkResultViewState = (DeeplinkResultViewState) obj;
                Checks.checkParameterNotNull(deeplinkResultViewState, "$this$reduceState");
                // Mask 15 keeps the invoice and both flags from the old state; bit 16 is clear, so
                // this message becomes userMessage.
                result = DeeplinkResultViewState.copy(deeplinkResultViewState, (Invoice) null, false, false, this.message, 15);
                break;
            case 1:
                CallBuilder callBuilder = (CallBuilder) obj;
                Checks.checkParameterNotNull(callBuilder, "$this$call");
                String str = this.message;
                // Modes 1 and 2 differ only in the methodCode written: 2 here and 3 below.
                callBuilder.methodCode = 2;
                callBuilder.body = str;
                result = callBuilder;
                break;
            case 2:
                CallBuilder callBuilder2 = (CallBuilder) obj;
                Checks.checkParameterNotNull(callBuilder2, "$this$call");
                String str2 = this.message;
                callBuilder2.methodCode = 3;
                callBuilder2.body = str2;
                result = callBuilder2;
                break;
            case 3:
                RedirectPaymentResult redirectPaymentResult = (RedirectPaymentResult) obj;
                Checks.checkParameterNotNull(redirectPaymentResult, "$this$reduceState");
                // The status is set to PENDING with this message; mode 4 instead wraps the message
                // in a RedirectMessageStatus and passes a null string.
                result = RedirectPaymentResult.copy(redirectPaymentResult, RedirectStatus.PENDING, this.message, false, 4);
                break;
            case 4:
                RedirectPaymentResult redirectPaymentResult2 = (RedirectPaymentResult) obj;
                Checks.checkParameterNotNull(redirectPaymentResult2, "$this$reduceState");
                result = RedirectPaymentResult.copy(redirectPaymentResult2, new RedirectMessageStatus(this.message), (String) null, false, 6);
                break;
            default:
                IndexRange range = (IndexRange) obj;
                Checks.checkParameterNotNull(range, "it");
                String str3 = this.message;
                // Returns the part of the message that the range covers.
                result = StringSlicing.slice(str3, range);
                break;
        }
        return result;
    }
}
