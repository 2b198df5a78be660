/*
 * Handles each Result produced while a purchase is created for the loading sheet. f asks i for a
 * fresh collector whose state field holds the received value, then runs l on that copy, so the
 * instance built with a null continuation serves only as a template. l ignores Idle and Loading.
 * On Content it moves the shared WelritecStateManagerImpl to an invoice-created state and hands a
 * LifecycleCollector for the invoice id to u_2.i. On Error it reports to the manager and then to
 * the view model.
 */
package payment.invoice;

import app.payment.SwitchingThunk;

import payment.Content;
import payment.Error;
import payment.Idle;
import payment.Loading;
import payment.Result;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import welritec.flow.ClosedState;
import welritec.flow.FlowArgs;
import welritec.flow.FlowState;
import welritec.flow.InitialState;
import welritec.flow.InvalidTransitionMessage;
import welritec.flow.InvoiceCreatedNoFlowArgs;
import welritec.flow.InvoiceCreatedNullArgs;
import welritec.flow.InvoiceCreatedState;
import welritec.flow.WelritecStateManagerImpl;

import welritec.state.PaymentResultState;

import invoice.model.InvoiceInfo;

import N5.i_2;

import U5.p_2;

import L5.d_2;

import androidx.lifecycle.V_2;

import g6.u_2;

public final class InvoiceStateCollector extends i_2 implements p_2 {

   /**
    * Value being handled. It is null on the template instance, and i sets it on each copy before l
    * reads it as a Result.
    */
   public Object state;
   public final LoadingViewModel viewModel;

   public InvoiceStateCollector(LoadingViewModel viewModel, d_2 continuation) {
      super(2, continuation);
      this.viewModel = viewModel;
   }

   @Override
   public final Object f(Object state, Object continuation) {
      return ((InvoiceStateCollector)i((d_2)continuation, state)).l(Unit.INSTANCE);
   }

   @Override
   public final d_2 i(d_2 continuation, Object value) {
      InvoiceStateCollector paymentCreatedCollector = new InvoiceStateCollector(viewModel, continuation);
      paymentCreatedCollector.state = value;
      return paymentCreatedCollector;
   }

   @Override
   public final Object l(Object result) {
      H5.a_2.e(result);

      Result state = (Result)this.state;
      LoadingViewModel viewModel = this.viewModel;
      com.bumptech.glide.e_2.z(viewModel.logger, new SwitchingThunk(17, state));
      // Result values other than Idle, Loading, Content and Error fall through both branches and
      // are ignored.
      if (!Intrinsics.areEqual(state, Idle.INSTANCE) && !Intrinsics.areEqual(state, Loading.INSTANCE)) {
         if (state instanceof Content) {
            WelritecStateManagerImpl manager = viewModel.welritecStateManager;
            Content content = (Content)state;
            InvoiceInfo invoiceInfo = (InvoiceInfo)content.content;
            String invoiceId = invoiceInfo.invoiceId;
            String purchaseId = invoiceInfo.purchaseId;

            // Both ids are checked before the manager is touched, so a null id throws and leaves
            // the old state in place.
            Intrinsics.checkNotNullParameter(invoiceId, "invoiceId");
            Intrinsics.checkNotNullParameter(purchaseId, "purchaseId");
            PaymentResultState oldState = manager.state;
            PaymentResultState activeState;
            // InvoiceCreatedNullArgs is tested first, so it wins over FlowState if a state matches
            // both. Each branch keeps its kind of args: for example, a FlowState yields an
            // InvoiceCreatedState with the same flow args and the new ids.
            if (oldState instanceof InvoiceCreatedNullArgs) {
               activeState = new InvoiceCreatedNullArgs(invoiceId, purchaseId);
            } else {
               if (oldState instanceof FlowState) {
                  FlowArgs flowArgs = ((FlowState)oldState).getFlowArgs();
                  activeState = new InvoiceCreatedState(invoiceId, purchaseId, flowArgs);
               } else if (oldState instanceof InvoiceCreatedNoFlowArgs) {
                  activeState = new InvoiceCreatedNoFlowArgs(invoiceId, purchaseId);
               } else {
                  if (!(oldState instanceof ClosedState) && !(oldState instanceof InitialState)) {
                     throw new NoWhenBranchMatchedException();
                  }

                  // no transition from these states; keep the old one and log it
                  activeState = (PaymentResultState)oldState;
                  com.bumptech.glide.e_2.A(manager.logger, new InvalidTransitionMessage(activeState, 2));
               }
            }

            // The manager state is written only here, after a branch has chosen it. A state of no
            // known kind has already thrown above.
            Intrinsics.checkNotNullParameter(activeState, "<set-?>");
            manager.state = activeState;
            invoiceId = ((InvoiceInfo)content.content).invoiceId;
            u_2.i(V_2.f(viewModel), null, new LifecycleCollector(viewModel, invoiceId, null), 3);
         } else if (state instanceof Error) {
            WelritecStateManagerImpl manager2 = viewModel.welritecStateManager;
            Error errorContent = (Error)state;
            manager2.onError(errorContent.error);
            viewModel.handleError(errorContent.error);
         }
      }
      return Unit.INSTANCE;
   }
}
