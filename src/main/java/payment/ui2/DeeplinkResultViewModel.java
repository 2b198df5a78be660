/*
 * View model for the deeplink result screen. Its constructor rejects null arguments, keeps the
 * router, state manager, payment state collector, error handler and config, and creates a logger
 * tagged with the class name. It then subscribes to the invoice flow from InvoiceHolder through
 * DeeplinkResultFlow mode 0. Each emitted invoice is handed to StateObserverLambda, which reduces
 * the screen state. The error handler is also used by PaymentTaskHandler modes 0 and 1, which take
 * this model as receiver.
 */
package payment.ui2;

import analytics.AnalyticsTracker;

import base.BaseViewModel;

import checker.PaymentStateCollector;

import config.PaylibConfig;

import coroutines.SuspendContinuation;

import errors.ErrorHandler;

import invoice.model.Invoice;
import invoice.payment.InvoiceHolder;

import logging.LoggerFactory;

import app.router.InternalWelritecRouter;

import welritec.flow.LoadInvoiceDetailsInteractor;
import welritec.flow.WelritecStateManagerImpl;

import runtime.Checks;

import util.AlarmTracker;

public final class DeeplinkResultViewModel extends BaseViewModel {
    public final InternalWelritecRouter router;
    public final WelritecStateManagerImpl stateManager;
    public final PaymentStateCollector paymentStateChecker;
    public final ErrorHandler errorHandler;
    public final PaylibConfig config;
    public final AlarmTracker logger;

    public DeeplinkResultViewModel(AnalyticsTracker analytics, InvoiceHolder invoiceHolder, InternalWelritecRouter router, WelritecStateManagerImpl welritecStateManager, PaymentStateCollector paymentStateCheckerWithRetries, ErrorHandler errorHandler, PaylibConfig config, LoadInvoiceDetailsInteractor loadInvoiceDetailsInteractor, LoggerFactory loggerFactory) {
        super();
        Checks.checkParameterNotNull(analytics, "analytics");
        Checks.checkParameterNotNull(invoiceHolder, "invoiceHolder");
        Checks.checkParameterNotNull(router, "router");
        Checks.checkParameterNotNull(welritecStateManager, "welritecStateManager");
        Checks.checkParameterNotNull(paymentStateCheckerWithRetries, "paymentStateCheckerWithRetries");
        Checks.checkParameterNotNull(errorHandler, "errorHandler");
        Checks.checkParameterNotNull(config, "config");
        Checks.checkParameterNotNull(loadInvoiceDetailsInteractor, "loadInvoiceDetailsInteractor");
        Checks.checkParameterNotNull(loggerFactory, "loggerFactory");
        this.router = router;
        this.stateManager = welritecStateManager;
        this.paymentStateChecker = paymentStateCheckerWithRetries;
        this.errorHandler = errorHandler;
        this.config = config;
        this.logger = loggerFactory.create("DeeplinkResultViewModel");
        // Called after every field is assigned, so the observer lambda holding this model finds
        // them set whenever it runs.
        observe(new DeeplinkResultFlow(invoiceHolder.observeInvoice(), 0), new StateObserverLambda(this, (SuspendContinuation) null));
    }

    @Override
    public final Object createInitialState() {
        // Starting state before any invoice arrives: no invoice, both flags false and no user
        // message.
        return new DeeplinkResultViewState((Invoice) null, false, false, (String) null);
    }
}
