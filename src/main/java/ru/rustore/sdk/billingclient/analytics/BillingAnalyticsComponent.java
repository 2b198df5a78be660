/*
 * Bundles the repositories, analytics event provider and Android context that billing analytics
 * needs, and derives two parameter maps from them. The constructor passes five of the six inputs
 * to Checks.checkParameter by name and stores every input in a public final field. The two
 * LazyValue fields are built last because their producers, SdkInfoParams and CommonEventParams,
 * hold this component and read its repositories and context when invoked. Callers such as
 * SdkInfoMetricsSender obtain a map by calling getValue() on one of these holders.
 */
package ru.rustore.sdk.billingclient.analytics;

import android.content.Context;

import basics.Lazies;
import basics.LazyValue;

import ru.rustore.sdk.analytics.AnalyticsEventProvider;
import ru.rustore.sdk.billingclient.repository.DataSourceHolder;
import ru.rustore.sdk.billingclient.repository.MapperMetricsHolder;
import ru.rustore.sdk.billingclient.repository.PayInfoRepository;
import ru.rustore.sdk.billingclient.repository.TokenSourceHolder;

import runtime.Checks;

public final class BillingAnalyticsComponent {
    public final MapperMetricsHolder billingAnalyticsRepository;
    public final DataSourceHolder appVersionNameRepository;
    public final PayInfoRepository payInfoRepository;
    public final TokenSourceHolder sdkInfoRepository;
    public final AnalyticsEventProvider analyticsEventProvider;
    public final Context context;
    /**
     * Holder for the fixed SDK identity map that is sent with the sdkInfo event.
     */
    public final LazyValue sdkInfoParams;
    /**
     * Holder for the map of app version, sandbox flag and package name.
     */
    public final LazyValue commonEventParams;

    public BillingAnalyticsComponent(MapperMetricsHolder billingAnalyticsRepository, DataSourceHolder appVersionNameRepository, PayInfoRepository payInfoRepository, TokenSourceHolder sdkInfoRepository, AnalyticsEventProvider analyticsEventProvider, Context context) {
        Checks.checkParameter(billingAnalyticsRepository, "billingAnalyticsRepository");
        Checks.checkParameter(appVersionNameRepository, "appVersionNameRepository");
        Checks.checkParameter(payInfoRepository, "payInfoRepository");
        Checks.checkParameter(sdkInfoRepository, "sdkInfoRepository");
        Checks.checkParameter(analyticsEventProvider, "analyticsEventProvider");
        this.billingAnalyticsRepository = billingAnalyticsRepository;
        this.appVersionNameRepository = appVersionNameRepository;
        this.payInfoRepository = payInfoRepository;
        this.sdkInfoRepository = sdkInfoRepository;
        this.analyticsEventProvider = analyticsEventProvider;
        // The context is stored without a Checks.checkParameter call, unlike the five inputs
        // before it.
        this.context = context;
        // Both holders are created only after every field has been assigned, so a producer invoked
        // later sees a fully built owner.
        this.sdkInfoParams = Lazies.create(new SdkInfoParams(this));
        this.commonEventParams = Lazies.create(new CommonEventParams(this));
    }
}
