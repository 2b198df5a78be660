/*
 * Supplies either a PaymentStore or a PaymentMethodsModel, depending on which constructor built
 * it. The form that takes a ModuleBinding sets mode 1, and its get returns a PaymentMethodsModel.
 * The form that takes a PaymentComponentProvider sets mode 0, and its get returns a PaymentStore.
 * Every get call pulls each dependency from its provider and builds a new object. In mode 0 the
 * store's PaymentMethodsModel comes from the nested PaymentComponentProvider, so that nested one
 * must have been built in mode 1, or the cast in get fails.
 */
package app.payment.flow;

import banking.BankInteractor;

import cards.CardInteractor;

import clients.ApiClient;
import clients.ClientProvider;

import common.SettingsHolder;

import di.LoggingProvider;
import di.ModuleBinding;
import di.SingletonProvider;
import di.ValueProvider;

import factories.InstanceFactory;

import features.FeatureProvider;

import inject.CachingProvider;
import inject.ComponentFactory;

import invoice.payment.InvoiceHolder;

import invoices.InvoiceInteractor;

import logging.LoggerFactory;

import mappers.MapperProvider;

import mobile.MobileInteractor;

import welritec.flow.FinishCodeReceiverImpl;
import welritec.flow.WelritecStateManagerImpl;

import payments.PaymentController;

import paymethods.MethodSelection;
import paymethods.PaymentMethodsModel;

import platform.PlatformInfo;

import provision.InstanceProvider;

import repositories.RepositoryProvider;

import app.router.InternalWelritecRouter;

import state.MethodInfoMapper;
import state.StateFactory;

import tracking.EventTracker;

import wallets.WalletInteractor;

public final class PaymentComponentProvider implements ComponentFactory {
    /**
     * 0 builds a PaymentStore and any other value builds a PaymentMethodsModel; only the
     * constructors set it, to 0 or 1.
     */
    public final int mode;
    /**
     * The field names do not describe what each provider yields: the two constructors fill the
     * same fields with different provider types, and get casts each field back to the type its
     * mode's constructor stored there.
     */
    public final ValueProvider contextProvider;
    public final InstanceFactory storageProvider;
    public final CachingProvider clockProvider;
    public final InstanceProvider configProvider;
    public final InstanceProvider repositoryProvider;
    public final InstanceProvider networkClientProvider;
    public final InstanceProvider cacheProvider;
    public final ComponentFactory sessionProvider;
    public final ComponentFactory parentProvider;
    public final InstanceProvider profileProvider;
    public final InstanceProvider sharedProvider;

    public PaymentComponentProvider(
            ValueProvider contextProvider,
            InstanceFactory storageProvider,
            CachingProvider clockProvider,
            ModuleBinding configProvider,
            RepositoryProvider repositoryProvider,
            ClientProvider networkClientProvider,
            SingletonProvider cacheProvider,
            ClientProvider sessionProvider,
            FeatureProvider parentProvider,
            SettingsHolder profileProvider,
            InstanceProvider sharedProvider) {
        // Mode 1 keeps ModuleBinding, RepositoryProvider, ClientProvider, SingletonProvider,
        // FeatureProvider and SettingsHolder in the fields that the default branch of get casts
        // back to.
        this.mode = 1;
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
        this.repositoryProvider = repositoryProvider;
        this.networkClientProvider = networkClientProvider;
        this.cacheProvider = cacheProvider;
        this.sessionProvider = sessionProvider;
        this.parentProvider = parentProvider;
        this.profileProvider = profileProvider;
        this.sharedProvider = sharedProvider;
    }

    public PaymentComponentProvider(
            ValueProvider contextProvider,
            InstanceFactory configProvider,
            InstanceFactory storageProvider,
            CachingProvider clockProvider,
            InstanceFactory repositoryProvider,
            LoggingProvider networkClientProvider,
            InstanceProvider sharedProvider,
            MapperProvider sessionProvider,
            InstanceProvider cacheProvider,
            PaymentComponentProvider parentProvider,
            ValueProvider profileProvider) {
        // Mode 0 keeps InstanceFactory, LoggingProvider, MapperProvider, PaymentComponentProvider
        // and ValueProvider in the fields that case 0 casts back to, so those provider casts
        // match; the casts of the provided values still depend on what each provider returns.
        this.mode = 0;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.storageProvider = storageProvider;
        this.clockProvider = clockProvider;
        this.repositoryProvider = repositoryProvider;
        this.networkClientProvider = networkClientProvider;
        this.sharedProvider = sharedProvider;
        this.sessionProvider = sessionProvider;
        this.cacheProvider = cacheProvider;
        this.parentProvider = parentProvider;
        this.profileProvider = profileProvider;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                // Builds a new PaymentStore on every call, and the nested mode-1 provider's get
                // also builds a fresh PaymentMethodsModel for each store.
                return new PaymentStore(
                        (InvoiceHolder) this.contextProvider.get(),
                        (FinishCodeReceiverImpl) ((InstanceFactory) this.configProvider).get(),
                        (PaymentController) this.storageProvider.get(),
                        (InternalWelritecRouter) this.clockProvider.get(),
                        (WelritecStateManagerImpl) ((InstanceFactory) this.repositoryProvider).get(),
                        (LoggerFactory) ((LoggingProvider) this.networkClientProvider).get(),
                        (StateFactory) this.sharedProvider.get(),
                        (MethodInfoMapper) ((MapperProvider) this.sessionProvider).get(),
                        (MethodSelection) this.cacheProvider.get(),
                        (PaymentMethodsModel) ((PaymentComponentProvider) this.parentProvider).get(),
                        (EventTracker) ((ValueProvider) this.profileProvider).get());
            // Any mode other than 0 lands here; the MethodSelection comes from sharedProvider in
            // this branch, whereas mode 0 reads it from cacheProvider.
            default:
                return new PaymentMethodsModel(
                        (InvoiceHolder) this.contextProvider.get(),
                        (PaymentController) this.storageProvider.get(),
                        (InternalWelritecRouter) this.clockProvider.get(),
                        (PlatformInfo) ((ModuleBinding) this.configProvider).get(),
                        (BankInteractor) ((RepositoryProvider) this.repositoryProvider).get(),
                        (ApiClient) ((ClientProvider) this.networkClientProvider).get(),
                        (MobileInteractor) ((SingletonProvider) this.cacheProvider).get(),
                        (CardInteractor) ((ClientProvider) this.sessionProvider).get(),
                        (WalletInteractor) ((FeatureProvider) this.parentProvider).get(),
                        (InvoiceInteractor) ((SettingsHolder) this.profileProvider).get(),
                        (MethodSelection) this.sharedProvider.get());
        }
    }
}
