/*
 * Builds everything the billing client needs from a caller's Context and keeps the resulting
 * PurchasesUseCase. First it stores the context weakly in the BillingDependencies singleton and
 * hands the SDK-info metrics sender to DefaultExecutor. Next it creates the deep link, the payment
 * token provider, the SberPay opener and five factories, three of which share one StateHolder.
 * These factories are wrapped in providers tied to one Module. The providers must be built in
 * dependency order, because each later provider receives the earlier provider objects as
 * arguments. Finally it resolves the profile interactor and the payment launcher from the
 * resulting graphs before the constructor returns.
 */
package ru.rustore.sdk.billingclient.client;

import android.content.Context;

import app.state.AppGraph;

import assembly.CompositeProvider;

import basics.LazyValue;

import deferred.DeferredValue;

import factories.BillingFactory;
import factories.ContextFactory;
import factories.PaymentFactory;
import factories.StateFactory;
import factories.TokenFactory;

import inject.Caching;
import inject.InstanceFactory;

import interactor.ProductsInteractor;

import java.lang.ref.WeakReference;

import launcher.PaymentLauncher;

import modules.Module;

import profile.ProfileInteractor;

import providers.IndexedProvider;
import providers.MarkerProvider;
import providers.PurchaseComponent;

import provision.ValueProvider;

import purchasegraph.PurchaseComponentProvider;

import ru.rustore.sdk.billingclient.RuStoreBillingClient;
import ru.rustore.sdk.billingclient.analytics.AnalyticsFactory;
import ru.rustore.sdk.billingclient.analytics.PaymentEvents;
import ru.rustore.sdk.billingclient.ui.BillingComponent;
import ru.rustore.sdk.billingclient.sberpay.SberPayDeepLinkOpener;
import ru.rustore.sdk.billingclient.di.BillingDependencies;
import ru.rustore.sdk.billingclient.paytoken.PayTokenDependencies;
import ru.rustore.sdk.billingclient.paytoken.RuStorePaymentTokenProvider;
import ru.rustore.sdk.billingclient.paytoken.RuStoreTokenFetcher;
import ru.rustore.sdk.billingclient.paytoken.StubAppInfo;
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;
import ru.rustore.sdk.executor.DefaultExecutor;
import ru.rustore.sdk.executor.ExecutorExtensionKt;

import runtime.Checks;

import selection.SelectingProvider;

import wrappers.BillingWrapper;
import wrappers.StateHolder;
import wrappers.StateMarker;

public final class RuStoreBillingClientImpl implements RuStoreBillingClient {
    public final PurchasesUseCase purchasesUseCase;

    /**
     * All wiring and graph resolution happen inside the constructor, so a failure in any factory
     * surfaces while the client is being created.
     */
    public RuStoreBillingClientImpl(Context context) {
        Checks.checkParameter(context, "context");
        // Reading the holder makes sure the dependencies class is initialized.
        LazyValue instanceHolder = BillingDependencies.instanceHolder;
        BillingDependencies instance = BillingDependencies.Companion.getInstance();
        instance.getClass();
        // The singleton holds the caller's context only through a WeakReference, so storing it
        // here does not keep that context reachable.
        instance.contextRef = new WeakReference<>(context);
        AnalyticsFactory analyticsFactory = (AnalyticsFactory) instance.fallbackRepository.getValue();
        SdkInfoMetricsSender sdkInfoSender = new SdkInfoMetricsSender(instance);
        analyticsFactory.getClass();
        // The sender is passed to DefaultExecutor through ExecutorExtensionKt.execute instead of
        // being invoked directly on this thread.
        ExecutorExtensionKt.execute(DefaultExecutor.INSTANCE, null, sdkInfoSender);
        // The return deep link is the literal scheme followed by
        // "://ru.rustore.sdk.billingclient.back"; only the SberPay opener receives it.
        String deeplink = "ProfReminderDeepLinkScheme".concat("://ru.rustore.sdk.billingclient.back");
        Context applicationContext = context.getApplicationContext();
        Checks.checkValue(applicationContext, "context.applicationContext");
        Checks.checkParameter(deeplink, "deeplink");
        // The SDK, token and SberPay contexts are each taken again from the application context,
        // not from the caller's context.
        Context sdkContext = applicationContext.getApplicationContext();
        RuStoreTokenFetcher tokenFetcher = new RuStoreTokenFetcher();
        Context tokenContext = applicationContext.getApplicationContext();
        Checks.checkValue(tokenContext, "context.applicationContext");
        String packageName = applicationContext.getPackageName();
        Checks.checkValue(packageName, "context.packageName");
        // The token provider receives the fetcher, the application context and the application's
        // package name.
        RuStorePaymentTokenProvider tokenProvider = new RuStorePaymentTokenProvider(tokenFetcher, tokenContext, packageName);
        PayTokenDependencies dependencies = new PayTokenDependencies();
        Context sberContext = applicationContext.getApplicationContext();
        Checks.checkValue(sberContext, "applicationContext");
        SberPayDeepLinkOpener sberOpener = new SberPayDeepLinkOpener(sberContext, deeplink);
        BillingComponent payments = new BillingComponent();
        StubAppInfo appInfoWrapper = new StubAppInfo();
        PaymentEvents paymentEvents = new PaymentEvents();
        Checks.checkValue(sdkContext, "applicationContext");
        BillingWrapper billingWrapper = new BillingWrapper(payments);
        // This single StateHolder is passed to StateFactory, TokenFactory and PaymentFactory, so
        // all three work with the same state object.
        StateHolder stateHolder = new StateHolder(0);
        StateFactory stateFactory = new StateFactory(stateHolder);
        BillingFactory billingFactory = new BillingFactory(null, billingWrapper);
        TokenFactory tokenFactory = new TokenFactory(dependencies, appInfoWrapper, tokenProvider, stateHolder);
        ContextFactory contextFactory = new ContextFactory(sdkContext);
        PaymentFactory paymentFactory = new PaymentFactory(paymentEvents, billingWrapper, sberOpener, stateHolder);
        StateMarker stateMarker = new StateMarker(0);
        Module module = new Module(25);

        // Each factory is wrapped with InstanceFactory.create and then placed in a provider bound
        // to the module. The billing and context providers come first because the composite,
        // token, app-graph and purchase providers all take them as inputs.
        InstanceFactory billingInstance = InstanceFactory.create(billingFactory);
        ValueProvider billingProvider = Caching.cached(new IndexedProvider(module, billingInstance, 2));
        InstanceFactory tokenInstance = InstanceFactory.create(tokenFactory);
        MarkerProvider markerProvider = new MarkerProvider(2, stateMarker);
        InstanceFactory contextInstance = InstanceFactory.create(contextFactory);
        ValueProvider contextProvider = Caching.cached(new IndexedProvider(module, contextInstance, 3));
        // The composite provider combines the marker provider with the same billing and context
        // provider objects that later providers also receive.
        ValueProvider compositeProvider = Caching.cached(new CompositeProvider(module, markerProvider, billingProvider, contextProvider));
        ValueProvider tokenSelectingProvider = Caching.cached(new SelectingProvider(module, tokenInstance, compositeProvider, billingProvider, contextProvider, 1));
        InstanceFactory stateInstance = InstanceFactory.create(stateFactory);
        // The app-graph provider builds on the token-selecting provider, so that provider has to
        // exist before this line.
        ValueProvider appGraphProvider = Caching.cached(new SelectingProvider(module, stateInstance, billingProvider, tokenSelectingProvider, contextProvider, 0));
        InstanceFactory paymentInstance = InstanceFactory.create(paymentFactory);
        // The purchase provider depends on every earlier cached provider, so it is created last.
        ValueProvider purchaseProvider = Caching.cached(new PurchaseComponentProvider(module, paymentInstance, appGraphProvider, billingProvider, compositeProvider, tokenSelectingProvider, contextProvider));
        Caching.lazyOf(billingProvider);
        Caching.lazyOf(tokenSelectingProvider);
        DeferredValue appGraph = Caching.lazyOf(appGraphProvider);
        DeferredValue purchaseComponent = Caching.lazyOf(purchaseProvider);
        Checks.checkParameter((ProductsInteractor) ((AppGraph) appGraph.get()).refreshProvider.get(), "productsInteractor");
        // The profile interactor comes from the app graph, while the launcher on the next line
        // comes from the purchase component.
        ProfileInteractor profile = (ProfileInteractor) ((AppGraph) appGraph.get()).profileProvider.get();
        PaymentLauncher launcher = (PaymentLauncher) ((PurchaseComponent) purchaseComponent.get()).launcherProvider.get();
        String appPackageName = context.getPackageName();
        Checks.checkValue(appPackageName, "context.packageName");
        Context applicationContext2 = context.getApplicationContext();
        Checks.checkValue(applicationContext2, "context.applicationContext");
        // The use case receives the resolved profile interactor and launcher together with the
        // caller's own package name and application context.
        this.purchasesUseCase = new PurchasesUseCase(profile, launcher, appPackageName, applicationContext2);
    }
}
