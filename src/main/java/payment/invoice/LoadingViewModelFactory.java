/*
 * One factory class builds three different view models, chosen by kind: 0 gives LoadingViewModel,
 * 1 gives ProductListViewModel and 2 gives PaymentViewModel. Each constructor sets kind and stores
 * its ten providers in the same ten fields, whose names fit kind 0 only; the other constructors
 * reuse those fields for unrelated dependencies. get() resolves every provider on each call and
 * casts it back to the type that kind's constructor received, so what a field holds depends on
 * kind. Changing which slot a constructor fills needs the matching change to the cast in get(), or
 * get() fails with a ClassCastException.
 */
package payment.invoice;

import app.coroutine.ConfirmPaymentContinuation;

import invoice.payment.InvoiceHolder;
import invoice.payment.InvoicePaymentInteractor;

import welritec.flow.FinishCodeReceiverImpl;
import welritec.flow.LoadInvoiceDetailsInteractor;
import welritec.flow.WelritecStateManagerImpl;

import welritec.purchase.ContinuationProvider;
import welritec.purchase.CreatePurchaseModel;

import welritec.sbolpay.SbolPayDeeplinkResolver;
import welritec.sbolpay.StateCollectorProvider;

import app.router.InternalWelritecRouter;

import welritec.subscriptions.SubscriptionsInteractor;

import welritec.logging.LoggerFactory;

import welritec.config.WelritecConfig;

import welritec.methods.PaymentMethodSelector;

import welritec.scope.ViewModelScope;

import welritec.core.PaymentStateCollector;

import welritec.options.ItemBuilder;
import welritec.options.PaymentOptions;

import welritec.result.ResultRouter;

import welritec.products.ProductListViewModel;

import welritec.payment.PaymentViewModel;

import welritec.inject.InstanceProvider;
import welritec.inject.LoggerFactoryProvider;
import welritec.inject.ScopeProvider;

import welritec.di.DependencyProvider;

public final class LoadingViewModelFactory implements F5.c_2 {

   // selects which view model get() builds
   public final int kind;
   /**
    * Named for kind 0. Kind 1 keeps the InvoiceHolder provider here too, while kind 2 keeps the
    * InvoicePaymentInteractor provider here.
    */
   public final G5.a_2 invoiceHolderProvider;
   /**
    * Holds the ResultRouter provider for kinds 1 and 2.
    */
   public final G5.a_2 loadInvoiceDetailsInteractorProvider;
   /**
    * Kinds 1 and 2 store the PaymentOptions provider in this slot.
    */
   public final G5.a_2 createPurchaseModelProvider;
   public final DependencyProvider finishCodeReceiverProvider;
   /**
    * Kind 1 stores the InvoicePaymentInteractor provider here, and kind 2 stores the
    * ScopeProvider.
    */
   public final G5.a_2 welritecStateManagerProvider;
   public final F5.a_2 routerProvider;
   public final DependencyProvider configProvider;
   /**
    * Kind 1 keeps the ConfirmPaymentContinuation provider here, and kind 2 keeps the
    * PaymentStateCollector provider.
    */
   public final G5.a_2 sbolPayDeeplinkResolverProvider;
   /**
    * Kind 1 keeps the ItemBuilder provider here, and kind 2 keeps the PaymentMethodSelector
    * provider.
    */
   public final G5.a_2 subscriptionsInteractorProvider;
   /**
    * Kind 1 reuses this slot for the PaymentStateCollector provider. Kind 2 stores a
    * LoggerFactoryProvider here, as kind 0 does.
    */
   public final G5.a_2 loggerFactoryProvider;

   /**
    * Builds the kind 0 factory, where every field holds the provider its name says. invoiceHolder,
    * subscriptionsInteractor and loggerFactory must be the concrete provider types, because get()
    * casts them back to those types.
    */
   public LoadingViewModelFactory(InstanceProvider invoiceHolder, G5.a_2 loadInvoiceDetailsInteractor, G5.a_2 createPurchaseModel, DependencyProvider finishCodeReceiver, DependencyProvider welritecStateManager, F5.a_2 router, DependencyProvider config, G5.a_2 sbolPayDeeplinkResolver, InstanceProvider subscriptionsInteractor, LoggerFactoryProvider loggerFactory) {
      kind = 0;
      invoiceHolderProvider = invoiceHolder;
      loadInvoiceDetailsInteractorProvider = loadInvoiceDetailsInteractor;
      createPurchaseModelProvider = createPurchaseModel;
      finishCodeReceiverProvider = finishCodeReceiver;
      welritecStateManagerProvider = welritecStateManager;
      routerProvider = router;
      configProvider = config;
      sbolPayDeeplinkResolverProvider = sbolPayDeeplinkResolver;
      subscriptionsInteractorProvider = subscriptionsInteractor;
      loggerFactoryProvider = loggerFactory;
   }

   /**
    * kind is final and the constructors set it only to 0, 1 or 2, so the default branch builds
    * only for kind 2. Each call asks all ten providers again, so whether the dependencies are
    * fresh or shared depends on those providers.
    */
   @Override
   public final Object get() {
      switch (kind) {
         case 0: {
            InvoiceHolder invoiceHolder = (InvoiceHolder)((InstanceProvider)invoiceHolderProvider).get();
            LoadInvoiceDetailsInteractor loadInvoiceDetailsInteractor = (LoadInvoiceDetailsInteractor)loadInvoiceDetailsInteractorProvider.get();
            CreatePurchaseModel createPurchaseModel = (CreatePurchaseModel)createPurchaseModelProvider.get();
            FinishCodeReceiverImpl finishCodeReceiver = (FinishCodeReceiverImpl)finishCodeReceiverProvider.get();
            // The field type is G5.a_2, but this slot is cast to DependencyProvider here. The kind
            // 0 constructor takes a DependencyProvider for it, so the cast holds.
            WelritecStateManagerImpl welritecStateManager = (WelritecStateManagerImpl)((DependencyProvider)welritecStateManagerProvider).get();
            InternalWelritecRouter router = (InternalWelritecRouter)routerProvider.get();
            WelritecConfig config = (WelritecConfig)configProvider.get();
            SbolPayDeeplinkResolver sbolPayDeeplinkResolver = (SbolPayDeeplinkResolver)sbolPayDeeplinkResolverProvider.get();
            SubscriptionsInteractor subscriptionsInteractor = (SubscriptionsInteractor)((InstanceProvider)subscriptionsInteractorProvider).get();
            LoggerFactory loggerFactory = (LoggerFactory)((LoggerFactoryProvider)loggerFactoryProvider).get();
            return new LoadingViewModel(invoiceHolder, loadInvoiceDetailsInteractor, createPurchaseModel, finishCodeReceiver, welritecStateManager, router, config, sbolPayDeeplinkResolver, subscriptionsInteractor, loggerFactory);
         }

         case 1: {
            // Slots are read under names that do not match what they hold. For example,
            // createPurchaseModelProvider yields PaymentOptions and
            // loadInvoiceDetailsInteractorProvider yields the ResultRouter, matching the kind 1
            // constructor.
            PaymentOptions paymentOptions = (PaymentOptions)((DependencyProvider)createPurchaseModelProvider).get();
            ConfirmPaymentContinuation confirmPaymentContinuation = (ConfirmPaymentContinuation)((ContinuationProvider)sbolPayDeeplinkResolverProvider).get();
            InvoiceHolder invoiceHolder = (InvoiceHolder)((InstanceProvider)invoiceHolderProvider).get();
            InvoicePaymentInteractor invoicePaymentInteractor1 = (InvoicePaymentInteractor)((InstanceProvider)welritecStateManagerProvider).get();
            FinishCodeReceiverImpl finishCodeReceiver = (FinishCodeReceiverImpl)finishCodeReceiverProvider.get();
            InternalWelritecRouter router = (InternalWelritecRouter)routerProvider.get();
            WelritecConfig config = (WelritecConfig)configProvider.get();
            ItemBuilder itemBuilder = (ItemBuilder)((ContinuationProvider)subscriptionsInteractorProvider).get();
            PaymentStateCollector paymentStateCollector = (PaymentStateCollector)((StateCollectorProvider)loggerFactoryProvider).get();
            ResultRouter resultRouter = (ResultRouter)loadInvoiceDetailsInteractorProvider.get();
            return new ProductListViewModel(paymentOptions, confirmPaymentContinuation, invoiceHolder, invoicePaymentInteractor1, finishCodeReceiver, router, config, itemBuilder, paymentStateCollector, resultRouter);
         }

         // Every kind other than 0 and 1 builds PaymentViewModel. invoiceHolderProvider holds the
         // payment interactor and welritecStateManagerProvider the view model scope.
         default: {
            // Besides the two slots named above, createPurchaseModelProvider yields
            // PaymentOptions, sbolPayDeeplinkResolverProvider yields the PaymentStateCollector and
            // subscriptionsInteractorProvider yields the PaymentMethodSelector, as the kind 2
            // constructor stores them.
            InvoicePaymentInteractor invoicePaymentInteractor2 = (InvoicePaymentInteractor)((InstanceProvider)invoiceHolderProvider).get();
            FinishCodeReceiverImpl finishCodeReceiver2 = (FinishCodeReceiverImpl)finishCodeReceiverProvider.get();
            PaymentOptions paymentOptions2 = (PaymentOptions)((DependencyProvider)createPurchaseModelProvider).get();
            InternalWelritecRouter router2 = (InternalWelritecRouter)routerProvider.get();
            PaymentStateCollector paymentStateCollector2 = (PaymentStateCollector)((StateCollectorProvider)sbolPayDeeplinkResolverProvider).get();
            return new PaymentViewModel(invoicePaymentInteractor2, finishCodeReceiver2, paymentOptions2, router2, paymentStateCollector2, (ResultRouter)loadInvoiceDetailsInteractorProvider.get(), (LoggerFactory)((LoggerFactoryProvider)loggerFactoryProvider).get(), (ViewModelScope)((ScopeProvider)welritecStateManagerProvider).get(), (PaymentMethodSelector)((InstanceProvider)subscriptionsInteractorProvider).get(), (WelritecConfig)configProvider.get());
         }
      }
   }

   /**
    * Kind 1 constructor. Each assignment puts a provider into a slot named for kind 0, and case 1
    * of get() reads it back from that same slot.
    */
   public LoadingViewModelFactory(DependencyProvider paymentOptions, ContinuationProvider confirmPaymentContinuation, InstanceProvider invoiceHolder, InstanceProvider invoicePaymentInteractor, DependencyProvider finishCodeReceiver, F5.a_2 router, DependencyProvider config, ContinuationProvider itemBuilder, StateCollectorProvider paymentStateCollector, G5.a_2 resultRouter) {
      this.kind = 1;
      this.createPurchaseModelProvider = paymentOptions;
      this.sbolPayDeeplinkResolverProvider = confirmPaymentContinuation;
      this.invoiceHolderProvider = invoiceHolder;
      this.welritecStateManagerProvider = invoicePaymentInteractor;
      this.finishCodeReceiverProvider = finishCodeReceiver;
      this.routerProvider = router;
      this.configProvider = config;
      this.subscriptionsInteractorProvider = itemBuilder;
      this.loggerFactoryProvider = paymentStateCollector;
      this.loadInvoiceDetailsInteractorProvider = resultRouter;
   }

   /**
    * Kind 2 constructor. config, router, finishCodeReceiver and loggerFactory keep their own slots
    * while the rest move, as the default branch of get() reads them back.
    */
   public LoadingViewModelFactory(InstanceProvider invoicePaymentInteractor, DependencyProvider finishCodeReceiver, DependencyProvider paymentOptions, F5.a_2 router, StateCollectorProvider paymentStateCollector, G5.a_2 resultRouter, LoggerFactoryProvider loggerFactory, ScopeProvider viewModelScope, InstanceProvider paymentMethodSelector, DependencyProvider config) {
      this.kind = 2;
      this.invoiceHolderProvider = invoicePaymentInteractor;
      this.finishCodeReceiverProvider = finishCodeReceiver;
      this.createPurchaseModelProvider = paymentOptions;
      this.routerProvider = router;
      this.sbolPayDeeplinkResolverProvider = paymentStateCollector;
      this.loadInvoiceDetailsInteractorProvider = resultRouter;
      this.loggerFactoryProvider = loggerFactory;
      this.welritecStateManagerProvider = viewModelScope;
      this.subscriptionsInteractorProvider = paymentMethodSelector;
      this.configProvider = config;
   }
}
