package app.payment.flow;

import common.ErrorPaymentResult;

public final class StepResumeContinuation extends coroutines.Continuation {
    public final ErrorPaymentResult target;
    public Object result;
    public int resumeLabel;

    public StepResumeContinuation(ErrorPaymentResult errorPaymentResult, continuation.Continuation continuation) {
        super(continuation);
        this.target = errorPaymentResult;
    }

    // Stores the result, flags the label as resumed and re-enters the suspended call.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR keeps the low bits of the label and sets only the sign bit, so the stored value
        // becomes negative.
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.target.collect(null, this);
    }
}
