/*
 * Continuation whose invokeSuspend records the resumed value, sets the top bit of label, and
 * passes itself back to owner.await to continue.
 */
package app.coroutine;

import coroutines.Continuation;

public final class ResultContinuation extends Continuation {
    public Object result;
    public int label;
    public final ConfirmPaymentContinuation owner;

    public ResultContinuation(ConfirmPaymentContinuation owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.await(this);
    }
}
