/*
 * Applies each new InvoiceDetails from a flow to the PaymentStore. invoke wraps the details and
 * the caller's continuation in a new collector and runs handleEvent straight away. handleEvent
 * first passes the store's logger and a kind 15 SwitchingThunk over the details to a helper. It
 * then submits a kind 3 ReducerFunction to reduceState.
 */
package app.payment.flow;

import app.payment.SwitchingThunk;

import base.PurchaseResult;
import base.ResultKt;

import continuation.Continuation;

import coroutines.ContinuationImpl;

import functions.Function2;

import reducer.ReducerFunction;

import state.InvoiceDetails;

public final class StateUpdateCollector extends ContinuationImpl implements Function2 {
    public final PaymentStore store;
    public Object state;

    public StateUpdateCollector(PaymentStore paymentStore, Continuation continuation) {
        super(2, continuation);
        this.store = paymentStore;
    }

    @Override
    public final Object invoke(Object newState, Object continuation) {
        InvoiceDetails state = (InvoiceDetails) newState;
        StateUpdateCollector collector = (StateUpdateCollector) create((Continuation) continuation, state);
        PurchaseResult result = PurchaseResult.INSTANCE;
        collector.handleEvent(result);
        return result;
    }

    @Override
    public final Continuation create(Continuation completion, Object state) {
        StateUpdateCollector collector = new StateUpdateCollector(this.store, completion);
        collector.state = state;
        return collector;
    }

    @Override
    public final Object handleEvent(Object result) {
        ResultKt.throwOnFailure(result);
        InvoiceDetails state = (InvoiceDetails) this.state;
        PaymentStore store = this.store;
        com.bumptech.glide.e_2.z(store.logger, new SwitchingThunk(15, state));
        // Unlike PaymentResultCollector, this ReducerFunction takes the details first and the
        // store last.
        store.reduceState(new ReducerFunction(state, 3, store));
        return PurchaseResult.INSTANCE;
    }
}
