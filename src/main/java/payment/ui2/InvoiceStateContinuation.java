/*
 * Continuation for MappingCollector's emit: when resumed, it stores the result and sets the sign
 * bit of label to mark a resumption. It then re-enters emit with a null value and itself, so emit
 * continues from its saved label.
 */
package payment.ui2;

import continuations.ContinuationImplBase;

import coroutines.SuspendContinuation;

import flows.MappingCollector;

public final class InvoiceStateContinuation extends ContinuationImplBase {
    public Object result;
    public int label;
    public final MappingCollector stateFlow;

    public InvoiceStateContinuation(MappingCollector collector, SuspendContinuation continuation) {
        super(continuation);
        this.stateFlow = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.stateFlow.emit(null, this);
    }
}
