/*
 * Turns each (PaymentMethod, Purchase) pair from a flow into a state update on the PaymentStore.
 * invoke creates a new collector holding the pair and the caller's continuation, then runs
 * handleEvent straight away. handleEvent unpacks the pair and submits a kind 0 ProfileLoadLambda
 * to reduceState. Pairs built by PairFactory have exactly this shape.
 */
package app.payment.flow;

import base.PurchaseResult;
import base.ResultKt;
import base.ValuePair;

import continuation.Continuation;

import coroutines.ContinuationImpl;

import functions.Function2;

import paymethods.PaymentMethod;

import purchases.Purchase;

import stores.StateStore;

public final class ProfileRequestCollector extends ContinuationImpl implements Function2 {
    public final PaymentStore store;
    public Object request;

    public ProfileRequestCollector(PaymentStore paymentStore, Continuation continuation) {
        super(2, continuation);
        this.store = paymentStore;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ValuePair request = (ValuePair) obj;
        ProfileRequestCollector collector = (ProfileRequestCollector) create((Continuation) obj2, request);
        PurchaseResult result = PurchaseResult.INSTANCE;
        collector.handleEvent(result);
        return result;
    }

    @Override
    public final Continuation create(Continuation completion, Object request) {
        ProfileRequestCollector collector = new ProfileRequestCollector(this.store, completion);
        collector.request = request;
        return collector;
    }

    @Override
    public final Object handleEvent(Object result) {
        ResultKt.throwOnFailure(result);
        ValuePair request = (ValuePair) this.request;
        // A pair in the other order fails at these casts; the purchase may be null, which the
        // reducer treats as not card-ready.
        PaymentMethod method = (PaymentMethod) request.first;
        Purchase purchase = (Purchase) request.second;
        StateStore store = this.store;
        store.reduceState(new ProfileLoadLambda(store, method, purchase, 0));
        return PurchaseResult.INSTANCE;
    }
}
