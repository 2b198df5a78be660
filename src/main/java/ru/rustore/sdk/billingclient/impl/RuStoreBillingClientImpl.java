/*
 * Builds the whole billing client inside its constructor. It first records the caller's context,
 * held weakly, and the super app token provider in the service locator. It then creates the
 * providers the payment component needs and assembles that component from six dependency groups.
 * Domain and native tool providers are pulled from the component through lazy wrappers. The only
 * state kept is the purchases use case, which getPurchasesUseCase returns. Because all wiring
 * happens in the constructor, a failed null check or cast there stops the client from being
 * created.
 */
package ru.rustore.sdk.billingclient.impl;

import android.content.Context;

import androidx.activity.result.c_2;

import component.PaylibComponent;

import dependencies.ContextDependencies;
import dependencies.CoreDependencies;
import dependencies.LoggingDependencies;
import dependencies.NetworkDependencies;
import dependencies.PaymentDependencies;

import domainapi.PaylibDomainTools;

import domaintools.WelritecDomainToolsImpl;

import java.lang.ref.WeakReference;

import lazyfactory.LazyFactory;

import lazyref.LazyRef;

import nativeapi.PaylibNativeTools;

import nativetools.WelritecNativeToolsImpl;

import platform.PlatformDependencies;

import products.ProductsProvider;

import providers.ValueProvider;

import purchaseclient.PurchasesClientProvider;

import purchases.PurchasesProvider;

import runtime.Checks;

import ru.rustore.sdk.billingclient.RuStoreBillingClient;
import ru.rustore.sdk.billingclient.SuperAppTokenProvider;
import ru.rustore.sdk.billingclient.data.PayTokenProvider;
import ru.rustore.sdk.billingclient.di.ServiceLocator;
import ru.rustore.sdk.billingclient.impl.factory.WelritecSdkFactory;
import ru.rustore.sdk.billingclient.provider.BackendUrlProviderImpl;
import ru.rustore.sdk.billingclient.provider.ClientInfoProviderImpl;
import ru.rustore.sdk.billingclient.provider.ConfigProvider;
import ru.rustore.sdk.billingclient.provider.WelritecTokenProviderImpl;
import ru.rustore.sdk.billingclient.provider.PaymentsAnalytics;
import ru.rustore.sdk.billingclient.provider.deeplink.DeeplinkHandlerImpl;
import ru.rustore.sdk.billingclient.provider.deeplink.RuStoreDeeplinkHandlerInternal;
import ru.rustore.sdk.billingclient.provider.logger.ExternalPaymentLoggerFactory;
import ru.rustore.sdk.billingclient.provider.logger.internal.InternalRuStorePaymentLoggerFactory;
import ru.rustore.sdk.billingclient.usecase.ProductsUseCase;
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;

public final class RuStoreBillingClientImpl implements RuStoreBillingClient {

    public final PurchasesUseCase purchasesUseCase;

    public RuStoreBillingClientImpl(
            Context context,
            SuperAppTokenProvider superAppTokenProvider,
            ExternalPaymentLoggerFactory paymentLoggerFactory,
            boolean debugLogs
    ) {
        // Only context is required; superAppTokenProvider and paymentLoggerFactory may be null and
        // are passed on unchanged.
        Checks.checkParameterNotNull(context, "context");
        ServiceLocator.companion.getClass();
        ServiceLocator serviceLocator = ServiceLocator.Companion.getInstance();
        // A WeakReference lets the locator hold the context without preventing garbage collection,
        // so readers of contextReference may find it cleared.
        WeakReference<Context> contextReference = new WeakReference<>(context);
        serviceLocator.getClass();
        // These writes overwrite whatever context and token provider the locator held before.
        serviceLocator.contextReference = contextReference;
        serviceLocator.superAppTokenProvider = superAppTokenProvider;
        RuStoreDeeplinkHandlerInternal.INSTANCE.getClass();
        // The return deeplink is a fixed scheme joined to a fixed host and path; it goes to the
        // deeplink handler below.
        String deeplink = "ProfReminderDeepLinkScheme".concat("://ru.rustore.sdk.billingclient.back");
        WelritecSdkFactory welritecSdkFactory = WelritecSdkFactory.INSTANCE;
        // Every provider below gets this application context, or its package name, rather than the
        // caller's context.
        Context applicationContext = context.getApplicationContext();
        // Throws, naming the expression, if the platform returns no application context.
        Checks.checkExpressionNotNull(applicationContext, "context.applicationContext");
        welritecSdkFactory.getClass();
        Checks.checkParameterNotNull(deeplink, "deeplink");
        Context sdkContext = applicationContext.getApplicationContext();
        // Created here only to be wrapped by the token provider built a few lines below.
        PayTokenProvider payTokenProvider = new PayTokenProvider();
        Context tokenContext = applicationContext.getApplicationContext();
        Checks.checkExpressionNotNull(tokenContext, "context.applicationContext");
        String tokenPackageName = applicationContext.getPackageName();
        Checks.checkExpressionNotNull(tokenPackageName, "context.packageName");
        WelritecTokenProviderImpl welritecTokenProvider = new WelritecTokenProviderImpl(payTokenProvider, tokenContext, tokenPackageName);
        // Fixed base backend address that the network dependencies use for billing requests.
        BackendUrlProviderImpl backendUrlProvider = new BackendUrlProviderImpl("https://payments.example:8443/billing/mobile/");
        Context deeplinkContext = applicationContext.getApplicationContext();
        Checks.checkExpressionNotNull(deeplinkContext, "applicationContext");
        DeeplinkHandlerImpl deeplinkHandler = new DeeplinkHandlerImpl(deeplinkContext, deeplink);
        ClientInfoProviderImpl clientInfoProvider = new ClientInfoProviderImpl();
        ConfigProvider configProvider = new ConfigProvider();
        Context analyticsContext = applicationContext.getApplicationContext();
        Checks.checkExpressionNotNull(analyticsContext, "context.applicationContext");
        String analyticsPackageName = applicationContext.getPackageName();
        Checks.checkExpressionNotNull(analyticsPackageName, "context.packageName");
        PaymentsAnalytics paymentsAnalytics = new PaymentsAnalytics(analyticsContext, analyticsPackageName);
        // With no external logger factory, no internal one is created, and null goes to the
        // logging dependencies along with debugLogs.
        InternalRuStorePaymentLoggerFactory internalPaymentLoggerFactory = paymentLoggerFactory != null
                ? new InternalRuStorePaymentLoggerFactory(paymentLoggerFactory) : null;
        // sdkContext is null-checked only here, just before it becomes the component's context
        // dependency.
        Checks.checkExpressionNotNull(sdkContext, "applicationContext");

        // Assemble the payment SDK component and take its tool providers.
        c_2 resultHolder = new c_2();
        // The same resultHolder object is shared by the core, network and payment dependency
        // groups.
        CoreDependencies coreDependencies = new CoreDependencies(resultHolder);
        LoggingDependencies loggingDependencies = new LoggingDependencies(internalPaymentLoggerFactory, debugLogs);
        // configProvider is also passed to the payment dependencies, so both groups share one
        // config instance.
        NetworkDependencies networkDependencies = new NetworkDependencies(configProvider, backendUrlProvider, clientInfoProvider, welritecTokenProvider, resultHolder);
        ContextDependencies contextDependencies = new ContextDependencies(sdkContext);
        PaymentDependencies paymentDependencies = new PaymentDependencies(paymentsAnalytics, configProvider, deeplinkHandler, resultHolder);
        PlatformDependencies platformDependencies = new PlatformDependencies();
        // Combines the six dependency groups into one component, which exposes four tool
        // providers.
        PaylibComponent welritecComponent = new PaylibComponent(
                platformDependencies,
                coreDependencies,
                loggingDependencies,
                networkDependencies,
                contextDependencies,
                paymentDependencies
        );
        // Wraps each of the component's tool providers for deferred access through get().
        LazyRef welritecLoggingToolsProvider = LazyFactory.create((ValueProvider) welritecComponent.loggingToolsProvider);
        LazyRef welritecPaymentToolsProvider = LazyFactory.create((ValueProvider) welritecComponent.paymentToolsProvider);
        LazyRef welritecDomainToolsProvider = LazyFactory.create((ValueProvider) welritecComponent.domainToolsProvider);
        LazyRef welritecNativeToolsProvider = LazyFactory.create((ValueProvider) welritecComponent.nativeToolsProvider);
        // A null wrapper from LazyFactory.create fails here with the variable's name.
        Checks.checkParameterNotNull(welritecLoggingToolsProvider, "welritecLoggingToolsProvider");
        Checks.checkParameterNotNull(welritecPaymentToolsProvider, "welritecPaymentToolsProvider");
        Checks.checkParameterNotNull(welritecDomainToolsProvider, "welritecDomainToolsProvider");
        Checks.checkParameterNotNull(welritecNativeToolsProvider, "welritecNativeToolsProvider");
        // The casts require the domain tools to be WelritecDomainToolsImpl; any other implementation
        // fails with ClassCastException. get() is called on the domain wrapper for both products
        // and purchases.
        ProductsProvider productsProvider = (ProductsProvider) ((WelritecDomainToolsImpl) (PaylibDomainTools) welritecDomainToolsProvider.get()).productsProvider.get();
        new ProductsUseCase(productsProvider);
        PurchasesProvider purchasesProvider = (PurchasesProvider) ((WelritecDomainToolsImpl) (PaylibDomainTools) welritecDomainToolsProvider.get()).purchasesProvider.get();
        // Likewise requires the native tools to be WelritecNativeToolsImpl.
        PurchasesClientProvider purchasesClientProvider = (PurchasesClientProvider) ((WelritecNativeToolsImpl) (PaylibNativeTools) welritecNativeToolsProvider.get()).purchasesClientProvider.get();
        // Unlike the providers above, these two values come straight from the caller's context,
        // though the context is still narrowed to its application context.
        String purchasesPackageName = context.getPackageName();
        Checks.checkExpressionNotNull(purchasesPackageName, "context.packageName");
        Context purchasesContext = context.getApplicationContext();
        Checks.checkExpressionNotNull(purchasesContext, "context.applicationContext");
        // Assigned last, after every check and cast has passed, so a fully constructed client
        // always has a purchases use case.
        purchasesUseCase = new PurchasesUseCase(purchasesProvider, purchasesClientProvider, purchasesPackageName, purchasesContext);
    }

    /**
     * Returns the instance built in the constructor, the same one on every call.
     */
    @Override
    public final PurchasesUseCase getPurchasesUseCase() {
        return purchasesUseCase;
    }
}
