/*
 * Reacts to each payment event from a flow by updating the shared PaymentStore. invoke builds a
 * fresh collector that holds the event and the caller's continuation, then runs handleEvent at
 * once with PurchaseResult.INSTANCE. handleEvent turns a LoadingEvent or an IdleEvent into a state
 * reduction through StateReducerLambda. It forwards an ErrorEvent's error to the store's onError.
 */
package app.payment.flow;

import base.PurchaseResult;
import base.ResultKt;

import continuation.Continuation;

import coroutines.ContinuationImpl;

import functions.Function2;

import paymethods.ErrorEvent;
import paymethods.IdleEvent;
import paymethods.LoadingEvent;
import paymethods.PaymentEvent;

public final class ConnectionEventCollector extends ContinuationImpl implements Function2 {
    public final PaymentStore store;
    /**
     * Only create sets this, so the instance made by the constructor alone holds no event until
     * create copies one into a new collector.
     */
    public Object event;

    public ConnectionEventCollector(PaymentStore paymentStore, Continuation continuation) {
        super(2, continuation);
        this.store = paymentStore;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PaymentEvent event = (PaymentEvent) obj;
        // A new collector is made for each event, so this instance stays reusable and only the
        // copy carries the event.
        ConnectionEventCollector collector = (ConnectionEventCollector) create((Continuation) obj2, event);
        PurchaseResult result = PurchaseResult.INSTANCE;
        collector.handleEvent(result);
        return result;
    }

    @Override
    public final Continuation create(Continuation completion, Object event) {
        ConnectionEventCollector collector = new ConnectionEventCollector(this.store, completion);
        collector.event = event;
        return collector;
    }

    @Override
    public final Object handleEvent(Object result) {
        ResultKt.throwOnFailure(result);
        PaymentEvent event = (PaymentEvent) this.event;
        boolean z = event instanceof LoadingEvent;
        PaymentStore store = this.store;
        StateReducerLambda reducer;
        // Kind 0 sets the status to Loading and kind 1 (below) sets it to Idle; an event of none
        // of the three types changes nothing and still returns PurchaseResult.INSTANCE.
        if (z) {
            reducer = new StateReducerLambda(store, 0);
            store.reduceState(reducer);
        } else if (!(event instanceof IdleEvent)) {
            if (event instanceof ErrorEvent) {
                store.onError(((ErrorEvent) event).error);
            }
        } else {
            reducer = new StateReducerLambda(store, 1);
            store.reduceState(reducer);
        }
        return PurchaseResult.INSTANCE;
    }
}
