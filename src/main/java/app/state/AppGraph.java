/*
 * Builds a fixed graph of providers from four modules in its constructor and exposes them as
 * public final fields, then assembles an InvoicePaymentInteractor on demand. The constructor wraps
 * factories in ScopedProvider.scoped or LazyProvider.lazy and shares one SettingsFactory,
 * retryPolicy, among most of them, so later providers are built on top of earlier ones.
 * createScreenModel gathers the invoice holder from screenModelProvider, the payment method
 * provider from the component, a scope from the account module, a logger factory from the settings
 * module and a selector from responseProvider, and passes all five to the interactor.
 */
package app.state;

import account.AccountModule;

import app.compat.CompatHelper;

import app.provider.DeeplinkParserFactory;
import app.provider.FactoryProvider;

import binding.ComponentBinding;

import component.PaymentComponent;

import config.ConfigModule;

import deeplink.DeeplinkHandlerFactory;

import di.IndexedFactory;
import di.LazyProvider;
import di.ScopedProvider;

import factory.AccountFactory;
import factory.SettingsFactory;

import holder.InvoiceHolderFactory;

import inject.InstanceSource;

import invoice.payment.InvoiceHolder;
import invoice.payment.InvoicePaymentInteractor;

import logging.LoggerFactory;

import paymentmethod.PaymentMethodProvider;

import scope.ViewModelScope;

import selection.PaymentMethodSelector;

import settings.SettingsBinding;
import settings.SettingsModule;

import usecase.UseCaseFactory;

public final class AppGraph {
    public final PaymentComponent component;
    public final AccountModule accountProvider;
    public final SettingsModule settingsProvider;
    public final InstanceSource delayProvider;
    public final SettingsFactory retryPolicy;
    public final FactoryProvider stateFactory;
    public final InstanceSource sessionLoader;
    public final InstanceSource requestLoader;
    public final InstanceSource responseProvider;
    public final InstanceSource repositoryProvider;
    public final InstanceSource screenModelProvider;
    public final AccountFactory accountGateway;
    public final InstanceSource loginProvider;
    public final InstanceSource logoutProvider;
    public final InstanceSource refreshProvider;
    public final InstanceSource profileProvider;

    /**
     * Each factory receives fields assigned above it: retryPolicy before stateFactory and the
     * deeplink parsers, responseProvider before repositoryProvider, repositoryProvider before
     * screenModelProvider, and accountGateway before the login and logout providers. Any
     * reordering must keep each field after the fields it reads.
     */
    public AppGraph(ConfigModule configModule, SettingsModule settingsModule, PaymentComponent component, AccountModule accountModule) {
        this.component = component;
        this.accountProvider = accountModule;
        this.settingsProvider = settingsModule;
        this.delayProvider = ScopedProvider.scoped(CompatHelper.smallPool);
        this.retryPolicy = new SettingsFactory(settingsModule, 2);
        this.stateFactory = new FactoryProvider(this.retryPolicy, 0);
        // sessionLoader and requestLoader wrap the same factory type over the same stateFactory
        // and retryPolicy and differ only in the last argument (0 and 1); loginProvider and
        // logoutProvider follow the same pattern over accountGateway.
        this.sessionLoader = LazyProvider.lazy(new DeeplinkParserFactory(this.stateFactory, this.retryPolicy, 0));
        this.requestLoader = LazyProvider.lazy(new DeeplinkParserFactory(this.stateFactory, this.retryPolicy, 1));
        this.responseProvider = ScopedProvider.scoped(new FactoryProvider(this.retryPolicy, 1));
        this.repositoryProvider = ScopedProvider.scoped(new IndexedFactory(this.responseProvider, 2));
        // screenModelProvider builds on repositoryProvider, which wraps responseProvider, and adds
        // account, config and component bindings that are created here and not kept in fields.
        this.screenModelProvider = ScopedProvider.scoped(new InvoiceHolderFactory(this.repositoryProvider, new AccountFactory(accountModule, 4), new SettingsBinding(2, configModule), new ComponentBinding(component, 4), this.retryPolicy, 1));
        this.accountGateway = new AccountFactory(accountModule, 3);
        this.loginProvider = LazyProvider.lazy(new DeeplinkHandlerFactory(this.accountGateway, 0));
        this.logoutProvider = LazyProvider.lazy(new DeeplinkHandlerFactory(this.accountGateway, 1));
        this.refreshProvider = LazyProvider.lazy(new UseCaseFactory(new ComponentBinding(component, 5), this.retryPolicy, 7));
        LazyProvider.lazy(new UseCaseFactory(new ComponentBinding(component, 3), this.retryPolicy, 4));
        this.profileProvider = LazyProvider.lazy(new UseCaseFactory(new ComponentBinding(component, 6), this.retryPolicy, 8));
        LazyProvider.lazy(new UseCaseFactory(new ComponentBinding(component, 2), this.retryPolicy, 3));
    }

    /**
     * Every provider is read on each call, and each cast throws ClassCastException if its provider
     * yields another type. responseProvider also feeds repositoryProvider, yet here its value must
     * be a PaymentMethodSelector.
     */
    public final InvoicePaymentInteractor createScreenModel() {
        InvoiceHolder invoiceHolder = (InvoiceHolder) this.screenModelProvider.get();
        PaymentMethodProvider paymentMethodProvider = (PaymentMethodProvider) this.component.paymentMethodSource.get();
        com.bumptech.glide.e_2.o(paymentMethodProvider);
        ViewModelScope viewModelScope = this.accountProvider.provideScope();
        com.bumptech.glide.e_2.o(viewModelScope);
        LoggerFactory loggerFactory = this.settingsProvider.provideLoggerFactory();
        com.bumptech.glide.e_2.o(loggerFactory);
        return new InvoicePaymentInteractor(invoiceHolder, paymentMethodProvider, viewModelScope, loggerFactory, (PaymentMethodSelector) this.responseProvider.get());
    }
}
