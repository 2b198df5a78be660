/*
 * Applies each ResultEvent from a flow to the PaymentStore. invoke wraps the event and the
 * caller's continuation in a new collector and runs handleEvent straight away. handleEvent submits
 * a kind 4 ReducerFunction that carries the event to reduceState. This follows the same invoke,
 * create, handleEvent order as the other collectors in this package.
 */
package app.payment.flow;

import base.PurchaseResult;
import base.ResultKt;

import continuation.Continuation;

import coroutines.ContinuationImpl;

import functions.Function2;

import model.ResultEvent;

import reducer.ReducerFunction;

import stores.StateStore;

public final class PaymentResultCollector extends ContinuationImpl implements Function2 {
    public final PaymentStore store;
    public Object result;

    public PaymentResultCollector(PaymentStore paymentStore, Continuation continuation) {
        super(2, continuation);
        this.store = paymentStore;
    }

    @Override
    public final Object invoke(Object paymentResult, Object continuation) {
        ResultEvent result = (ResultEvent) paymentResult;
        PaymentResultCollector collector = (PaymentResultCollector) create((Continuation) continuation, result);
        PurchaseResult purchaseResult = PurchaseResult.INSTANCE;
        collector.handleEvent(purchaseResult);
        return purchaseResult;
    }

    @Override
    public final Continuation create(Continuation completion, Object result) {
        PaymentResultCollector collector = new PaymentResultCollector(this.store, completion);
        collector.result = result;
        return collector;
    }

    @Override
    public final Object handleEvent(Object result) {
        ResultKt.throwOnFailure(result);
        ResultEvent paymentResult = (ResultEvent) this.result;
        StateStore store = this.store;
        // The argument order here is (store, kind, event), whereas StateUpdateCollector builds its
        // ReducerFunction as (details, kind, store).
        store.reduceState(new ReducerFunction(store, 4, paymentResult));
        return PurchaseResult.INSTANCE;
    }
}
