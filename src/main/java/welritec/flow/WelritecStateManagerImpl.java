/*
 * Keeps the current payment state in a volatile field, starting at InitialState, and moves it to a
 * FailedState when onError is called during a flow. Reportable exceptions are reported first, and
 * API or backend errors supply their error code. FinishCodeReceiverImpl later reads this state and
 * resets it to InitialState.
 */
package welritec.flow;

import kotlin.jvm.internal.Intrinsics;

import base.AlarmTracker;
import com.bumptech.glide.e_2;
import errors.ApiErrorException;
import errors.BackendErrorException;
import logging.LoggerFactory;
import outcome.NoBranchMatchedException;
import reporting.ReportableException;
import state.PaymentResultState;

public final class WelritecStateManagerImpl {
    public final AlarmTracker logger;
    /**
     * Volatile so a write on one thread is seen by readers on others; onError reads it once into a
     * local, so every branch sees the same value.
     */
    public volatile PaymentResultState state;

    public WelritecStateManagerImpl(LoggerFactory loggerFactory) {
        Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");
        this.logger = loggerFactory.createLogger("WelritecStateManagerImpl");
        this.state = InitialState.instance;
    }

    public final void onError(Throwable th) {
        PaymentResultState failedState;
        ReportableException reportableException;
        // Only ReportableException instances are reported, and the error is processed afterwards
        // either way.
        if (th instanceof ReportableException) {
            reportableException = (ReportableException) th;
        } else {
            reportableException = null;
        }
        if (reportableException != null) {
            reportableException.report();
        }
        // A plain RuntimeException is neither of these types, so it yields a FailedState with
        // errorCode null.
        Integer errorCode = th instanceof ApiErrorException ? ((ApiErrorException) th).errorCode
                : th instanceof BackendErrorException ? ((BackendErrorException) th).errorCode : null;
        PaymentResultState paymentResultState = this.state;
        if (paymentResultState instanceof InvoiceCreatedNullArgs) {
            InvoiceCreatedNullArgs invoiceCreatedNullArgs = (InvoiceCreatedNullArgs) paymentResultState;
            invoiceCreatedNullArgs.getClass();
            Intrinsics.checkNotNullParameter(null, "flowArgs");
            throw null;
        } else if (paymentResultState instanceof FlowState) {
            // Any FlowState, an existing FailedState included, becomes a FailedState with the same
            // flow args and null ids, so the ids of an InvoiceCreatedState are not carried over.
            failedState = new FailedState(null, null, errorCode, ((FlowState) paymentResultState).getFlowArgs());
        } else if (paymentResultState instanceof InvoiceCreatedNoFlowArgs) {
            InvoiceCreatedNoFlowArgs invoiceCreatedNoFlowArgs = (InvoiceCreatedNoFlowArgs) paymentResultState;
            invoiceCreatedNoFlowArgs.getClass();
            Intrinsics.checkNotNullParameter(null, "flowArgs");
            throw null;
        } else if (paymentResultState instanceof ClosedState ? false : !(paymentResultState instanceof InitialState)) {
            throw new NoBranchMatchedException();
        } else {
            // From InitialState or ClosedState the state stays as it was; the kind 0 message names
            // updateWithError and is built only if invoked.
            e_2.A(this.logger, new InvalidTransitionMessage(paymentResultState, 0));
            failedState = paymentResultState;
        }
        Intrinsics.checkNotNullParameter(failedState, "<set-?>");
        this.state = failedState;
    }
}
