/*
 * Turns the payment state at the moment a flow ends into one published result, then resets for the
 * next flow. finishWith reads the state through the ResultResolver, maps flow states to a
 * FinishedResult, an InvoiceCreatedNoFlowArgs state to a NoFlowFinishResult, and Initial or Closed
 * states to NoFinishResult, and throws NoBranchMatchedException for any other state. It then
 * writes the result into the current resultFlow, swaps in a fresh empty cell and puts the state
 * manager back to InitialState. The state manager must therefore have set the state before
 * finishWith is called.
 */
package welritec.flow;

import kotlin.jvm.internal.Intrinsics;

import app.payment.SwitchingThunk;
import base.AlarmTracker;
import closing.CloseReason;
import com.bumptech.glide.e_2;
import flow.MutableStateCell;
import flow.StateFlowFactory;
import logging.LoggerFactory;
import mapping.CloseReasonSwitchMap;
import outcome.NoBranchMatchedException;
import results.CancelResult;
import results.ErrorResult;
import results.FinishResult;
import results.FinishedResult;
import results.FullPurchaseArgs;
import results.InvoiceArgs;
import results.InvoiceRefArgs;
import results.NoFinishResult;
import results.NoFlowFinishResult;
import results.PurchaseArgs;
import results.SuccessResult;
import state.PaymentResultState;

public final class FinishCodeReceiverImpl {
    public final WelritecStateManagerImpl welritecStateManager;
    public final ResultResolver welritecResultResolver;
    /**
     * Not final: each finishWith replaces it, so a reference taken earlier keeps pointing at the
     * cell of the flow that already finished.
     */
    public MutableStateCell resultFlow;
    public final AlarmTracker logger;

    public FinishCodeReceiverImpl(WelritecStateManagerImpl welritecStateManagerImpl, ResultResolver resultResolver, LoggerFactory loggerFactory) {

        Intrinsics.checkNotNullParameter(welritecStateManagerImpl, "welritecStateManager");
        Intrinsics.checkNotNullParameter(resultResolver, "welritecResultResolver");
        Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");
        this.welritecStateManager = welritecStateManagerImpl;
        this.welritecResultResolver = resultResolver;
        this.logger = loggerFactory.createLogger("FinishCodeReceiverImpl");
        // Starts at null until the first finish publishes a result.
        this.resultFlow = StateFlowFactory.create(null);
    }

    /**
     * A null closeReason is treated as CLOSED_BY_USER in the two invoice branches; the Started and
     * Failed branches ignore the close reason.
     */
    public final void finishWith(CloseReason closeReason) {
        FinishResult finishResult;
        ResultResolver resultResolver = this.welritecResultResolver;
        resultResolver.getClass();
        // The state is read through the resolver's manager, while the reset at the end writes to
        // welritecStateManager.
        PaymentResultState paymentResultState = resultResolver.stateManager.state;
        Object finishCodeReceiverResult = null;
        if (paymentResultState instanceof FlowState) {
            FlowState flowState = (FlowState) paymentResultState;
            // No invoice exists yet, so for any close reason the result is an error carrying only
            // the order and product ids, with no purchase id, invoice id or error code.
            if (flowState instanceof StartedState) {
                StartedState startedState = (StartedState) flowState;
                ProductFlowArgs flowArgs = startedState.flowArgs;
                finishResult = new ErrorResult(new PurchaseArgs(null, null, flowArgs.orderId, flowArgs.productId, null));
            } else {
                CloseReason closeReason2 = CloseReason.CLOSED_BY_USER;
                if (flowState instanceof InvoiceCreatedState) {
                    if (closeReason == null) {
                        closeReason = closeReason2;
                    }
                    InvoiceCreatedState invoiceCreatedState = (InvoiceCreatedState) flowState;
                    ProductFlowArgs flowArgs2 = invoiceCreatedState.flowArgs;
                    String purchaseId = invoiceCreatedState.purchaseId;
                    String invoiceId = invoiceCreatedState.invoiceId;
                    Intrinsics.checkNotNullParameter(purchaseId, "purchaseId");
                    Intrinsics.checkNotNullParameter(invoiceId, "invoiceId");
                    // The switch map turns the close reason into its case number
                    switch (CloseReasonSwitchMap.BY_ORDINAL[closeReason.ordinal()]) {
                        // Case 1 gives a success and case 2 a cancel, both with full purchase
                        // arguments; cases 3 to 6 give an error with the same ids and no error
                        // code, and any other case number throws.
                        case 1:
                            finishResult = new SuccessResult(new FullPurchaseArgs(flowArgs2.orderId, purchaseId, flowArgs2.productId, invoiceId));
                            break;
                        case 2:
                            finishResult = new CancelResult(new FullPurchaseArgs(flowArgs2.orderId, purchaseId, flowArgs2.productId, invoiceId));
                            break;
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            finishResult = new ErrorResult(new PurchaseArgs(purchaseId, invoiceId, flowArgs2.orderId, flowArgs2.productId, null));
                            break;
                        default:
                            throw new NoBranchMatchedException();
                    }
                } else {
                    // A FlowState subtype other than Started, InvoiceCreated or Failed has no
                    // mapping and throws.
                    if (!(flowState instanceof FailedState)) {
                        throw new NoBranchMatchedException();
                    }
                    FailedState failedState = (FailedState) flowState;
                    String purchaseId2 = failedState.purchaseId;
                    ProductFlowArgs flowArgs3 = failedState.flowArgs;
                    String invoiceId2 = failedState.invoiceId;
                    Integer errorCode = failedState.errorCode;
                    // The error keeps the stored error code and ids; both ids are null when the
                    // state came from onError.
                    finishResult = new ErrorResult(new PurchaseArgs(purchaseId2, invoiceId2, flowArgs3.orderId, flowArgs3.productId, errorCode));
                }
            }
            // Every flow-state outcome is wrapped the same way.
            finishCodeReceiverResult = new FinishedResult(finishResult);
        } else {
            Object noFlowFinishCodeReceiverResult = null;
            if (paymentResultState instanceof InvoiceCreatedNullArgs) {
                InvoiceCreatedNullArgs invoiceCreatedNullArgs = (InvoiceCreatedNullArgs) paymentResultState;
                if (!(invoiceCreatedNullArgs instanceof InvoiceCreatedNullArgs)) {
                    throw new NoBranchMatchedException();
                }
                invoiceCreatedNullArgs.getClass();
                throw null;
            }
            // Uses the same case mapping as InvoiceCreatedState, but the args hold only the
            // purchase and invoice ids because this state has no flow arguments.
            if (paymentResultState instanceof InvoiceCreatedNoFlowArgs) {
                InvoiceCreatedNoFlowArgs invoiceCreatedNoFlowArgs = (InvoiceCreatedNoFlowArgs) paymentResultState;
                if (!(invoiceCreatedNoFlowArgs instanceof InvoiceCreatedNoFlowArgs)) {
                    throw new NoBranchMatchedException();
                }
                if (closeReason == null) {
                    closeReason = CloseReason.CLOSED_BY_USER;
                }
                String purchaseId3 = invoiceCreatedNoFlowArgs.purchaseId;
                String invoiceId3 = invoiceCreatedNoFlowArgs.invoiceId;
                Intrinsics.checkNotNullParameter(purchaseId3, "purchaseId");
                Intrinsics.checkNotNullParameter(invoiceId3, "invoiceId");
                switch (CloseReasonSwitchMap.BY_ORDINAL[closeReason.ordinal()]) {
                    case 1:
                        finishResult = new SuccessResult(new InvoiceArgs(purchaseId3, invoiceId3));
                        break;
                    case 2:
                        finishResult = new CancelResult(new InvoiceArgs(purchaseId3, invoiceId3));
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        finishResult = new ErrorResult(new InvoiceRefArgs(purchaseId3, invoiceId3));
                        break;
                    default:
                        throw new NoBranchMatchedException();
                }
                noFlowFinishCodeReceiverResult = new NoFlowFinishResult(finishResult);
            } else if (!(paymentResultState instanceof ClosedState) && !(paymentResultState instanceof InitialState)) {
                throw new NoBranchMatchedException();
            }
            // Null here means no flow was in progress, so the shared NoFinishResult is published.
            if (noFlowFinishCodeReceiverResult == null) {
                noFlowFinishCodeReceiverResult = NoFinishResult.instance;
            }

            finishCodeReceiverResult = noFlowFinishCodeReceiverResult;
        }

        e_2.z(this.logger, new SwitchingThunk(1, finishCodeReceiverResult));
        // Publish the result, then start a fresh flow for the next payment
        this.resultFlow.updateState(null, finishCodeReceiverResult);
        // The new cell starts at null, so observers of the next flow do not see this result.
        this.resultFlow = StateFlowFactory.create(null);
        // If the resolver shares this manager, a second finishWith before a new flow starts finds
        // InitialState and publishes NoFinishResult.
        this.welritecStateManager.state = InitialState.instance;
    }
}
