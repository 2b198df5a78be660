/*
 * Reducer that rebuilds a PaymentState through the store's StateFactory, keeping invoice,
 * methodInfo and ready and replacing only the status: kind 0 gives Loading and any other kind
 * gives Idle. ConnectionEventCollector uses kind 0 for a LoadingEvent and kind 1 for an IdleEvent.
 */
package app.payment.flow;

import functions.Function1;

import internal.Checks;
import internal.LambdaBase;

import payment.Idle;
import payment.Loading;

import state.PaymentState;

public final class StateReducerLambda extends LambdaBase implements Function1 {
    public final int kind;
    public final PaymentStore store;

    public StateReducerLambda(PaymentStore paymentStore, int kind) {
        super(1);
        this.kind = kind;
        this.store = paymentStore;
    }

    @Override
    public final Object reduce(Object obj) {
        int kind = this.kind;
        PaymentState state = (PaymentState) obj;
        switch (kind) {
            case 0:
                Checks.checkNotNullParameter(state, "$this$reduceState");
                return this.store.stateFactory.create(state.invoice, Loading.INSTANCE, state.methodInfo, state.ready);
            default:
                Checks.checkNotNullParameter(state, "$this$reduceState");
                return this.store.stateFactory.create(state.invoice, Idle.INSTANCE, state.methodInfo, state.ready);
        }
    }
}
