/*
 * Builds the billing SDK's object graph on demand: each field except contextRef is a Lazy whose
 * initializer constructs one component, and many initializers pull their dependencies through
 * other fields' getValue. Reading a top-level field such as tokenUseCase or analyticsTracker
 * therefore creates its whole dependency chain on first access and reuses already built parts
 * afterwards. One ServiceLocator is kept in the static instance lazy and reached through
 * Provider.get. Several initializers read the Android Context from contextRef and throw
 * IllegalArgumentException if the reference is unset or cleared, so contextRef must point to a
 * live Context before any of them, or anything depending on them, is first read.
 */
package ru.rustore.sdk.billingclient.di;

import H5.Lazy;
import H5.LazyKt;

import V5.Intrinsics;
import V5.Lambda;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ru.rustore.sdk.analytics.AnalyticsEventProvider;
import ru.rustore.sdk.billingclient.analytics.AnalyticsTracker;
import ru.rustore.sdk.billingclient.data.ApiHolder;
import ru.rustore.sdk.billingclient.data.AppPayInfoHolder;
import ru.rustore.sdk.billingclient.data.AppPayTokenHolder;
import ru.rustore.sdk.billingclient.data.BillingClientDataSource;
import ru.rustore.sdk.billingclient.data.EmptyHolder;
import ru.rustore.sdk.billingclient.data.LocalSmartPayTokenDataSource;
import ru.rustore.sdk.billingclient.data.LocalStorage;
import ru.rustore.sdk.billingclient.data.ServiceHolder;
import ru.rustore.sdk.billingclient.data.StoreDataHolder;
import ru.rustore.sdk.billingclient.data.StoreVersionLoader;
import ru.rustore.sdk.billingclient.data.DefaultBackendUrlDataSource;
import ru.rustore.sdk.billingclient.purchase.PayInfoMapper;
import ru.rustore.sdk.billingclient.purchase.PurchaseError;
import ru.rustore.sdk.billingclient.purchase.PurchaseRequest;
import ru.rustore.sdk.billingclient.purchase.PurchaseResponse;
import ru.rustore.sdk.billingclient.smartpay.SmartPayClient;
import ru.rustore.sdk.billingclient.paytoken.PayInfoBinder;
import ru.rustore.sdk.billingclient.paytoken.RemoteTokenBinder;
import ru.rustore.sdk.billingclient.repository.BackendUrlRepository;
import ru.rustore.sdk.billingclient.repository.BillingClientRepository;
import ru.rustore.sdk.billingclient.repository.EmptyRepository;
import ru.rustore.sdk.billingclient.repository.MetricsRepository;
import ru.rustore.sdk.billingclient.repository.PayInfoRepository;
import ru.rustore.sdk.billingclient.repository.SmartPayTokenRepository;
import ru.rustore.sdk.billingclient.repository.StoreVersionInteractor;
import ru.rustore.sdk.billingclient.repository.TokenRepository;
import ru.rustore.sdk.billingclient.repository.TokenSourceHolder;
import ru.rustore.sdk.billingclient.environment.SmartPayTokenUseCase;
import ru.rustore.sdk.billingclient.usecase.IsSmartPayTokenExpiredUseCase;
import ru.rustore.sdk.billingclient.usecase.PaymentUseCase;
import ru.rustore.sdk.billingclient.usecase.UpdatePayInfoUseCase;
import ru.rustore.sdk.executor.DefaultExecutor;
import ru.rustore.sdk.metrics.MetricsClient;
import ru.rustore.sdk.metrics.internal.MetricsSdk;
import ru.rustore.sdk.store.versionprovider.StoreVersionProvider;

import u2.Gson;

import x6.x_2;

public final class ServiceLocator {
    /**
     * Process-wide holder: ServiceLocatorFactory creates the single ServiceLocator the first time
     * Provider.get reads it.
     */
    public static final Lazy instance = LazyKt.lazy(ServiceLocatorFactory.INSTANCE);
    /**
     * gson and httpClient are read only by SmartPayClientFactory, so both are created the first
     * time api is read.
     */
    public final Lazy gson = LazyKt.lazy(RequestInterceptorFactory.INSTANCE);
    public final Lazy httpClient = LazyKt.lazy(HttpClientFactory.INSTANCE);
    /**
     * api holds the SmartPayClient; remoteSource wraps that same client in an ApiHolder for
     * SmartPayTokenRepository.
     */
    public final Lazy api = LazyKt.lazy(new SmartPayClientFactory());
    public final Lazy remoteSource = LazyKt.lazy(new ApiHolderFactory());
    /**
     * signer, deviceInfo, appInfo and dataSource hold context-free objects
     * (LocalSmartPayTokenDataSource, PayInfoMapper, PurchaseResponse, StoreDataHolder) that
     * SmartPayTokenRepository takes as constructor arguments.
     */
    public final Lazy signer = LazyKt.lazy(SignatureFactory.INSTANCE);
    /**
     * Needs a live context, so signatureRepository, which reads it, also throws when contextRef is
     * unset or cleared.
     */
    public final Lazy localStorage = LazyKt.lazy(new LocalStorageFactory());
    public final Lazy deviceInfo = LazyKt.lazy(DeviceInfoFactory.INSTANCE);
    public final Lazy appInfo = LazyKt.lazy(SmartPayFactory.INSTANCE);
    public final Lazy dataSource = LazyKt.lazy(TokenDataSourceFactory.INSTANCE);
    /**
     * A single SmartPayTokenRepository is shared by purchaseRepository's UpdatePayInfoUseCase and
     * by the use case built in the constructor's factory.
     */
    public final Lazy smartPayTokenRepository = LazyKt.lazy(new SmartPayTokenRepositoryFactory());
    /**
     * tokenRepository, signatureRepository and isSmartPayTokenExpiredUseCase read their dependency
     * only for a null check, then build objects that take no arguments.
     */
    public final Lazy tokenRepository = LazyKt.lazy(new EmptyHolderFactory());
    public final Lazy signatureRepository = LazyKt.lazy(new EmptyRepositoryFactory());
    public final Lazy isSmartPayTokenExpiredUseCase = LazyKt.lazy(new UpdatePayInfoStubFactory());
    /**
     * serializer holds a RemoteTokenBinder and resultMapper a PayInfoBinder; they become the
     * binders of billingApi and analyticsApi respectively.
     */
    public final Lazy serializer = LazyKt.lazy(ReceiptFactory.INSTANCE);
    public final Lazy resultMapper = LazyKt.lazy(VersionFactory.INSTANCE);
    /**
     * purchaseRepository holds an UpdatePayInfoUseCase over smartPayTokenRepository.
     */
    public final Lazy purchaseRepository = LazyKt.lazy(new UpdatePayInfoRepositoryHolderFactory());
    /**
     * billingApi holds an AppPayTokenHolder and analyticsApi an AppPayInfoHolder; both need a live
     * context, and both feed the PayInfoRepository in useCase.
     */
    public final Lazy billingApi = LazyKt.lazy(new AppPayTokenHolderFactory());
    public final Lazy analyticsApi = LazyKt.lazy(new AppPayInfoHolderFactory());
    /**
     * versionProvider needs a live context; versionRepository wraps it in a StoreVersionLoader,
     * which interactor combines with configProvider's DefaultBackendUrlDataSource.
     */
    public final Lazy versionProvider = LazyKt.lazy(new StoreVersionProviderFactory());
    public final Lazy versionRepository = LazyKt.lazy(new StoreVersionLoaderFactory());
    public final Lazy configProvider = LazyKt.lazy(PaymentRequestFactory.INSTANCE);
    /**
     * receiptProvider's single EmptyHolder is shared by PayInfoRepository and
     * BackendUrlRepository.
     */
    public final Lazy receiptProvider = LazyKt.lazy(ConfigFactory.INSTANCE);
    public final Lazy resultProvider = LazyKt.lazy(ResultFactory.INSTANCE);
    public final Lazy securityProvider = LazyKt.lazy(SecurityFactory.INSTANCE);
    public final Lazy interactor = LazyKt.lazy(new StoreVersionInteractorFactory());
    /**
     * useCase holds the PayInfoRepository, and the same instance goes to tokenUseCase's
     * PaymentUseCase and to analyticsTracker.
     */
    public final Lazy useCase = LazyKt.lazy(new PayInfoRepositoryFactory());
    /**
     * paymentUseCase holds a BackendUrlRepository; tokenUseCase holds the PaymentUseCase built
     * from interactor and useCase, so reading it needs a live context through versionProvider,
     * billingApi and analyticsApi.
     */
    public final Lazy paymentUseCase = LazyKt.lazy(new BackendUrlRepositoryFactory());
    public final Lazy tokenUseCase = LazyKt.lazy(new PaymentUseCaseFactory());
    /**
     * analyticsTracker pulls the metrics chain, billingClientRepository, useCase and interceptor,
     * several of which need a live context.
     */
    public final Lazy analyticsTracker = LazyKt.lazy(new AnalyticsTrackerFactory());
    /**
     * fallbackRepository holds a new analytics.AnalyticsFactory.
     */
    public final Lazy fallbackRepository = LazyKt.lazy(AnalyticsFactory.INSTANCE);
    public final Lazy metricsRepository = LazyKt.lazy(new MetricsRepositoryFactory());
    /**
     * metricsConfig holds a PurchaseError that MetricsRepository takes alongside metricsClient.
     */
    public final Lazy metricsConfig = LazyKt.lazy(ApplicationInfoFactory.INSTANCE);
    public final Lazy metricsClient = LazyKt.lazy(new MetricsClientFactory());
    /**
     * interceptor holds the TokenSourceHolder from FallbackFactory, which analyticsTracker reads.
     */
    public final Lazy interceptor = LazyKt.lazy(new FallbackFactory(0));
    public final Lazy billingClientRepository = LazyKt.lazy(new DataSourceHolderFactory());
    /**
     * Must be set before the first use of any context-dependent lazy; as a weak reference it does
     * not keep the Context alive, and once the Context is collected, those lazies not yet created
     * throw.
     */
    public WeakReference contextRef;

    /**
     * Field initializers run before this body, so every Lazy above already exists here, but none
     * has been evaluated yet.
     */
    public ServiceLocator() {
        // The use case lazy is created but never stored.
        LazyKt.lazy(new SmartPayTokenUseCaseFactory());
    }

    private final class SmartPayClientFactory extends Lambda implements U5.Function0 {
        SmartPayClientFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // httpClient and gson are read only here, so this call is what creates both.
            x_2 client = (x_2) httpClient.getValue();
            Object gsonValue = gson.getValue();
            Intrinsics.checkNotNullExpressionValue(gsonValue, "<get-gson>(...)");
            Gson gsonInstance = (Gson) gsonValue;
            return new SmartPayClient(client, gsonInstance);
        }
    }

    private final class ApiHolderFactory extends Lambda implements U5.Function0 {
        ApiHolderFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Wraps the same SmartPayClient held by api rather than building a new one.
            return new ApiHolder((SmartPayClient) api.getValue());
        }
    }

    private final class LocalStorageFactory extends Lambda implements U5.Function0 {
        LocalStorageFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Only checks that contextRef is set and its Context not yet collected; LocalStorage
            // is built without it. Example: a null contextRef, or a WeakReference whose get()
            // returns null, both end in IllegalArgumentException.
            Reference ref = contextRef;
            if ((ref != null ? (Context) ref.get() : null) == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            return new LocalStorage();
        }
    }

    private final class SmartPayTokenRepositoryFactory extends Lambda implements U5.Function0 {
        SmartPayTokenRepositoryFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Reads five lazies, so the first call also creates ApiHolder, SmartPayClient, x_2,
            // Gson and the four context-free parts; none of them needs a context.
            return new SmartPayTokenRepository((ApiHolder) remoteSource.getValue(),
                    (LocalSmartPayTokenDataSource) signer.getValue(), (StoreDataHolder) dataSource.getValue(),
                    (PayInfoMapper) deviceInfo.getValue(), (PurchaseResponse) appInfo.getValue());
        }
    }

    private final class EmptyHolderFactory extends Lambda implements U5.Function0 {
        EmptyHolderFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Reading dataSource creates the shared StoreDataHolder if needed; TokenRepository
            // itself takes no arguments.
            Intrinsics.checkNotNullParameter((StoreDataHolder) dataSource.getValue(), "dataSource");
            return new TokenRepository();
        }
    }

    private final class EmptyRepositoryFactory extends Lambda implements U5.Function0 {
        EmptyRepositoryFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Reading localStorage runs LocalStorageFactory, so this throws
            // IllegalArgumentException without a live context even though EmptyRepository takes no
            // arguments.
            Intrinsics.checkNotNullParameter((LocalStorage) localStorage.getValue(), "dataSource");
            return new EmptyRepository();
        }
    }

    private final class UpdatePayInfoStubFactory extends Lambda implements U5.Function0 {
        UpdatePayInfoStubFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Forces tokenRepository, and through it dataSource, to exist before the argument-less
            // IsSmartPayTokenExpiredUseCase is built.
            Intrinsics.checkNotNullParameter((TokenRepository) tokenRepository.getValue(), "repository");
            return new IsSmartPayTokenExpiredUseCase();
        }
    }

    private final class SmartPayTokenUseCaseFactory extends Lambda implements U5.Function0 {
        SmartPayTokenUseCaseFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // All three lazies are read before the checks, so signatureRepository's context
            // requirement applies here, although the result takes none of them as arguments.
            SmartPayTokenRepository tokenRepositoryValue = (SmartPayTokenRepository) smartPayTokenRepository.getValue();
            EmptyRepository signatureRepositoryValue = (EmptyRepository) signatureRepository.getValue();
            IsSmartPayTokenExpiredUseCase expiredUseCase = (IsSmartPayTokenExpiredUseCase) isSmartPayTokenExpiredUseCase.getValue();
            Intrinsics.checkNotNullParameter(tokenRepositoryValue, "smartPayTokenRepository");
            Intrinsics.checkNotNullParameter(signatureRepositoryValue, "signatureRepository");
            Intrinsics.checkNotNullParameter(expiredUseCase, "isSmartPayTokenExpiredUseCase");
            return new SmartPayTokenUseCase();
        }
    }

    private final class UpdatePayInfoRepositoryHolderFactory extends Lambda implements U5.Function0 {
        UpdatePayInfoRepositoryHolderFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Shares its SmartPayTokenRepository instance with SmartPayTokenUseCaseFactory.
            return new UpdatePayInfoUseCase((SmartPayTokenRepository) smartPayTokenRepository.getValue());
        }
    }

    private final class AppPayTokenHolderFactory extends Lambda implements U5.Function0 {
        AppPayTokenHolderFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Unlike LocalStorageFactory, this passes the Context it finds on to
            // AppPayTokenHolder, together with serializer's RemoteTokenBinder.
            Reference ref = contextRef;
            Context context;
            if (ref != null) {
                context = (Context) ref.get();
            } else {
                context = null;
            }
            if (context == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            // serializer is read only after the context check, so a missing context fails before
            // the binder is created.
            RemoteTokenBinder binder = (RemoteTokenBinder) serializer.getValue();
            return new AppPayTokenHolder(context, binder);
        }
    }

    private final class AppPayInfoHolderFactory extends Lambda implements U5.Function0 {
        AppPayInfoHolderFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            Reference ref = contextRef;
            Context context;
            if (ref != null) {
                context = (Context) ref.get();
            } else {
                context = null;
            }
            if (context == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            // The context is checked before resultMapper is read, so a failed check leaves the
            // PayInfoBinder uncreated.
            PayInfoBinder binder = (PayInfoBinder) resultMapper.getValue();
            return new AppPayInfoHolder(context, binder);
        }
    }

    private final class StoreVersionProviderFactory extends Lambda implements U5.Function0 {
        StoreVersionProviderFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            Reference ref = contextRef;
            Context context;
            if (ref != null) {
                context = (Context) ref.get();
            } else {
                context = null;
            }
            if (context == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            // StoreVersionProvider gets the context and the shared DefaultExecutor.INSTANCE.
            return new StoreVersionProvider(context, DefaultExecutor.INSTANCE);
        }
    }

    private final class StoreVersionLoaderFactory extends Lambda implements U5.Function0 {
        StoreVersionLoaderFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Creates versionProvider on first call, so this also needs a live context.
            return new StoreVersionLoader((StoreVersionProvider) versionProvider.getValue());
        }
    }

    private final class StoreVersionInteractorFactory extends Lambda implements U5.Function0 {
        StoreVersionInteractorFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new StoreVersionInteractor((StoreVersionLoader) versionRepository.getValue(),
                    (DefaultBackendUrlDataSource) configProvider.getValue());
        }
    }

    private final class PayInfoRepositoryFactory extends Lambda implements U5.Function0 {
        PayInfoRepositoryFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Java evaluates arguments left to right, so billingApi and analyticsApi are built
            // first and a missing context throws before the three context-free holders are
            // created.
            return new PayInfoRepository((AppPayTokenHolder) billingApi.getValue(),
                    (AppPayInfoHolder) analyticsApi.getValue(), (EmptyHolder) receiptProvider.getValue(),
                    (ServiceHolder) resultProvider.getValue(), (PurchaseRequest) securityProvider.getValue());
        }
    }

    private final class BackendUrlRepositoryFactory extends Lambda implements U5.Function0 {
        BackendUrlRepositoryFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Uses the same EmptyHolder as PayInfoRepository through receiptProvider.
            return new BackendUrlRepository((EmptyHolder) receiptProvider.getValue());
        }
    }

    private final class PaymentUseCaseFactory extends Lambda implements U5.Function0 {
        PaymentUseCaseFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // interactor is evaluated first, so a missing context surfaces from
            // StoreVersionProviderFactory before any of PayInfoRepository's factories run.
            return new PaymentUseCase((StoreVersionInteractor) interactor.getValue(),
                    (PayInfoRepository) useCase.getValue());
        }
    }

    private final class AnalyticsTrackerFactory extends Lambda implements U5.Function0 {
        AnalyticsTrackerFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // All four dependencies are read before the context check, so with no context the
            // exception comes from MetricsClientFactory through metricsRepository rather than from
            // the check below.
            MetricsRepository metricsRepositoryValue = (MetricsRepository) metricsRepository.getValue();
            BillingClientRepository billingClientRepositoryValue = (BillingClientRepository) billingClientRepository.getValue();
            PayInfoRepository payInfoRepository = (PayInfoRepository) useCase.getValue();
            TokenSourceHolder tokenSourceHolder = (TokenSourceHolder) interceptor.getValue();
            AnalyticsEventProvider eventProvider = AnalyticsEventProvider.INSTANCE;
            Reference ref = contextRef;
            Context context;
            if (ref != null) {
                context = (Context) ref.get();
            } else {
                context = null;
            }
            // Still throws when all four dependencies were cached earlier, if the Context has
            // since been collected.
            if (context == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            return new AnalyticsTracker(metricsRepositoryValue, billingClientRepositoryValue, payInfoRepository,
                    tokenSourceHolder, eventProvider, context);
        }
    }

    private final class MetricsRepositoryFactory extends Lambda implements U5.Function0 {
        MetricsRepositoryFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // metricsConfig is evaluated before metricsClient, so the PurchaseError exists even if
            // the client's context check then throws.
            return new MetricsRepository((PurchaseError) metricsConfig.getValue(),
                    (MetricsClient) metricsClient.getValue());
        }
    }

    private final class MetricsClientFactory extends Lambda implements U5.Function0 {
        MetricsClientFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            MetricsClient.Companion companion = MetricsClient.Companion;
            Reference ref = contextRef;
            Context context;
            if (ref != null) {
                context = (Context) ref.get();
            } else {
                context = null;
            }
            if (context == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            companion.getClass();
            MetricsSdk sdk;
            // Shared metrics instance, created once from the application context.
            synchronized (MetricsSdk.lock) {
                // The null test runs inside the lock, so concurrent callers cannot both create a
                // MetricsSdk; whichever context arrives first decides it, and later calls from any
                // ServiceLocator get the same metricsClient.
                sdk = MetricsSdk.instance;
                if (sdk == null) {
                    // MetricsSdk receives only the application context, not the Context held by
                    // contextRef.
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
                    sdk = new MetricsSdk(applicationContext);
                    MetricsSdk.instance = sdk;
                }
            }
            return sdk.metricsClient;
        }
    }

    private final class DataSourceHolderFactory extends Lambda implements U5.Function0 {
        DataSourceHolderFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            Reference ref = contextRef;
            Context context;
            if (ref != null) {
                context = (Context) ref.get();
            } else {
                context = null;
            }
            if (context == null) {
                throw new IllegalArgumentException("Required value was null.");
            }
            // A new BillingClientDataSource is built here and handed only to this repository; it
            // is not a separate lazy, so nothing else shares it.
            BillingClientDataSource clientDataSource = new BillingClientDataSource(context);
            return new BillingClientRepository(clientDataSource);
        }
    }

    public static final class Provider {
        public static ServiceLocator get() {
            // Returns the one ServiceLocator held by the static lazy; contextRef must be set on
            // this returned instance for the context-dependent factories to succeed.
            return (ServiceLocator) ServiceLocator.instance.getValue();
        }
    }
}
