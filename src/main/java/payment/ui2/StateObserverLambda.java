/*
 * Suspend lambda that receives each invoice from the view model's invoice flow and reduces the
 * screen state with it. invoke creates a fresh copy holding the invoice as state and runs its body
 * at once. That body never suspends and always returns PurchaseResult.INSTANCE, so invoke returns
 * that value directly.
 */
package payment.ui2;

import base.BaseViewModel;

import continuations.SuspendLambdaBase;

import coroutines.SuspendContinuation;

import functions.TwoArgFunction;

import invoice.model.Invoice;

import lang.PurchaseResult;
import lang.Results;

import reducer.ReducerFunction;

public final class StateObserverLambda extends SuspendLambdaBase implements TwoArgFunction {
    public Object state;
    public final DeeplinkResultViewModel viewModel;

    public StateObserverLambda(DeeplinkResultViewModel deeplinkResultViewModel, SuspendContinuation continuation) {
        super(2, continuation);
        this.viewModel = deeplinkResultViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Invoice invoice = (Invoice) obj;
        // A new instance per call keeps each invoice in its own state field instead of overwriting
        // this one's.
        StateObserverLambda stateObserverLambda = (StateObserverLambda) create((SuspendContinuation) obj2, invoice);
        PurchaseResult unit = PurchaseResult.INSTANCE;
        stateObserverLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final SuspendContinuation create(SuspendContinuation continuation, Object obj) {
        StateObserverLambda stateObserverLambda = new StateObserverLambda(this.viewModel, continuation);
        stateObserverLambda.state = obj;
        return stateObserverLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value is a failure, before any state is touched.
        Results.throwOnFailure(obj);
        Invoice invoice = (Invoice) this.state;
        BaseViewModel viewModel = this.viewModel;
        viewModel.reduceState(new ReducerFunction(invoice, 1, viewModel));
        return PurchaseResult.INSTANCE;
    }
}
