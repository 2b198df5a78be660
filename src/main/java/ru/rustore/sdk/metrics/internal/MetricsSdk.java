/*
 * Builds the metrics object graph by hand from one Context and exposes the resulting
 * MetricsClient. EventRepository is backed by the MetricsEvent.db database, and EventSender is
 * built from that repository and an EventBatchUploader. The uploader combines preference storage,
 * the context, the remote source and app info. MetricsComponents bundles the repository and
 * sender, so the controller and ListContext work on the same instances the sender uses.
 * Construction order matters only in that each object is created after its dependencies.
 */
package ru.rustore.sdk.metrics.internal;

import android.content.Context;

import ru.rustore.sdk.executor.DefaultExecutor;
import ru.rustore.sdk.metrics.MetricsClient;

public final class MetricsSdk {
    public static MetricsSdk instance;
    public final MetricsClient client;
    public final MetricsComponents components;
    public final DefaultExecutor executor;

    public MetricsSdk(Context context) {
        // Reuses the shared static default executor instead of creating a new one.
        this.executor = DefaultExecutor.a;
        FixedThreadExecutor fixedThreadExecutor = new FixedThreadExecutor();
        // This single NoOpListener is shared by the database, the repository and the API.
        NoOpListener failPayment = new NoOpListener();
        PreferencesHolder holder = new PreferencesHolder(context);
        // Database file MetricsEvent.db, a null third argument and version 1.
        ListItem helper = new ListItem(context, "MetricsEvent.db", null, 1);
        EventDatabase database = new EventDatabase(helper, failPayment);
        new MetricsEventSerializer();
        new PreferencesConfig();
        EmptyHelper helper2 = new EmptyHelper();
        new MetricsEventSerializer();
        EmptyHelperB helper2b = new EmptyHelperB();
        EventRepository eventRepository = new EventRepository(database, helper2, helper2b, failPayment);
        RowViewHolder rowViewHolder = new RowViewHolder();
        EventsApiHelper apiHelper = new EventsApiHelper();
        EventsApi eventsApi = new EventsApi(rowViewHolder, apiHelper, failPayment);
        EventsRemoteSource remoteSource = new EventsRemoteSource(eventsApi);
        AppInfoProvider infoProvider = new AppInfoProvider(context);
        PreferencesConfig config = new PreferencesConfig();
        PreferencesStore store = new PreferencesStore(holder, config);
        SdkContextHolder holder2 = new SdkContextHolder(context);
        EventBatchUploader uploader = new EventBatchUploader(store, holder2, remoteSource, infoProvider);
        EventSender eventSender = new EventSender(eventRepository, uploader);
        // The same repository instance goes into the components here and into ListContext below,
        // so every path works on one database.
        this.components = new MetricsComponents(eventRepository, eventSender);
        new LifecycleCollector();
        WaitForPaymentLambda waitForPayment = new WaitForPaymentLambda();
        EventContextHolder contextHolder = new EventContextHolder(context, waitForPayment);
        ListContext listContext = new ListContext(eventRepository);
        MetricsController controller = new MetricsController(this.components, listContext, this.executor, fixedThreadExecutor, contextHolder);
        this.client = new MetricsClient(controller);
    }

    /**
     * One SdkLock per class loader, available as a monitor for SDK-wide synchronization.
     */
    public static final SdkLock LOCK = new SdkLock();

    public static final class SdkLock {
    }
}
