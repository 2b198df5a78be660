/*
 * Continuation for a suspending call on WaitForPaymentLambda. When resumed, it stores the result,
 * sets the sign bit of labelBits and calls the processor's invoke again with itself. If that call
 * suspends again, the suspension marker is passed up; otherwise the value is wrapped in
 * ResultExceptionUtils.
 */
package welritec.flow;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import outcome.ResultExceptionUtils;

public final class ResultContinuation extends ContinuationImpl {
    public Object firstArg;
    public WaitForPaymentLambda step;
    public Object result;
    public int labelBits;
    public final WaitForPaymentLambda processor;

    public ResultContinuation(WaitForPaymentLambda waitForPaymentLambda, ContinuationImpl continuation) {
        super(continuation);
        this.processor = waitForPaymentLambda;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit and keeps the other bits of labelBits before invoke is
        // re-entered.
        this.labelBits |= Integer.MIN_VALUE;
        Object waitForPaymentRes = this.processor.invoke(null, false, this);
        if (waitForPaymentRes == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return waitForPaymentRes;
        }
        return new ResultExceptionUtils(waitForPaymentRes);
    }
}
