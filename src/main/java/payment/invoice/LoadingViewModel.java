/*
 * View model behind the loading sheet. It holds the dependencies that LoadingFragment and
 * InvoiceStateCollector read directly through its public fields. The constructor null-checks every
 * argument and creates its logger under the tag "LoadingViewModel". handleError is the error path
 * both callers share: it logs the throwable, turns it into PaymentErrorInfo and asks the router to
 * show an error screen.
 */
package payment.invoice;

import invoice.payment.InvoiceHolder;

import welritec.flow.FinishCodeReceiverImpl;
import welritec.flow.LoadInvoiceDetailsInteractor;
import welritec.flow.WelritecStateManagerImpl;

import welritec.log.AlarmTracker;

import welritec.purchase.CreatePurchaseModel;

import welritec.sbolpay.ErrorLogAction;
import welritec.sbolpay.SbolPayDeeplinkResolver;

import welritec.router.ErrorAction;
import app.router.InternalWelritecRouter;

import welritec.subscriptions.SubscriptionsInteractor;

import welritec.logging.LoggerFactory;

import welritec.config.WelritecConfig;

import welritec.viewmodel.BaseViewModel;

import welritec.error.PaymentErrorInfo;
import welritec.error.RecoverableErrorInfo;

import welritec.state.PaymentResultState;

import welritec.screen.ErrorScreenModel;

import welritec.core.FormErrorType;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingViewModel extends BaseViewModel {

   public final InvoiceHolder invoiceHolder;
   public final LoadInvoiceDetailsInteractor loadInvoiceDetailsInteractor;
   public final CreatePurchaseModel createPurchaseModel;
   public final FinishCodeReceiverImpl finishCodeReceiver;
   public final WelritecStateManagerImpl welritecStateManager;
   public final InternalWelritecRouter router;
   public final WelritecConfig config;
   public final SbolPayDeeplinkResolver sbolPayDeeplinkResolver;
   /**
    * Created from loggerFactory rather than passed in. InvoiceStateCollector and LoadingFragment
    * log through this same instance.
    */
   public final AlarmTracker logger;

   public LoadingViewModel(InvoiceHolder invoiceHolder, LoadInvoiceDetailsInteractor loadInvoiceDetailsInteractor, CreatePurchaseModel createPurchaseModel, FinishCodeReceiverImpl finishCodeReceiver, WelritecStateManagerImpl welritecStateManager, InternalWelritecRouter router, WelritecConfig config, SbolPayDeeplinkResolver sbolPayDeeplinkResolver, SubscriptionsInteractor subscriptionsInteractor, LoggerFactory loggerFactory) {
      super();
      Intrinsics.checkNotNullParameter(invoiceHolder, "invoiceHolder");
      Intrinsics.checkNotNullParameter(loadInvoiceDetailsInteractor, "loadInvoiceDetailsInteractor");
      Intrinsics.checkNotNullParameter(createPurchaseModel, "createPurchaseModel");
      Intrinsics.checkNotNullParameter(finishCodeReceiver, "finishCodeReceiver");
      Intrinsics.checkNotNullParameter(welritecStateManager, "welritecStateManager");
      Intrinsics.checkNotNullParameter(router, "router");
      Intrinsics.checkNotNullParameter(config, "config");
      Intrinsics.checkNotNullParameter(sbolPayDeeplinkResolver, "sbolPayDeeplinkResolver");
      Intrinsics.checkNotNullParameter(subscriptionsInteractor, "subscriptionsInteractor");
      Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");
      this.invoiceHolder = invoiceHolder;
      this.loadInvoiceDetailsInteractor = loadInvoiceDetailsInteractor;
      this.createPurchaseModel = createPurchaseModel;
      this.finishCodeReceiver = finishCodeReceiver;
      this.welritecStateManager = welritecStateManager;
      this.router = router;
      this.config = config;
      this.sbolPayDeeplinkResolver = sbolPayDeeplinkResolver;
      logger = loggerFactory.createLogger("LoadingViewModel");
   }

    @Override
   public final Object createInitialState() {
      return new j2.e_2(22);
   }

   /**
    * Logging runs before routing, so the throwable is recorded even if building or showing the
    * screen model fails.
    */
   public final void handleError(Throwable throwable) {
      com.bumptech.glide.e_2.A(logger, new ErrorLogAction(throwable, 3));

      // The same throwable feeds both the error info and the screen message, which
      // PaymentResultState.toMessage builds with a null first argument.
      PaymentErrorInfo errorInfo = PaymentResultState.toErrorInfo(throwable);
      // ErrorAction gets 1 when the info is a RecoverableErrorInfo and 9 otherwise, so the error
      // info's class alone decides which code the screen's action carries. The screen is typed as
      // UNHANDLED_FORM_ERROR.
      router.showScreen(new ErrorScreenModel(null, PaymentResultState.toMessage(null, throwable),
              new ErrorAction(errorInfo instanceof RecoverableErrorInfo ? 1 : 9, errorInfo), false, FormErrorType.UNHANDLED_FORM_ERROR, null, 41));
   }
}
