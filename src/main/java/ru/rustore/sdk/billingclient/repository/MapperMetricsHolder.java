/*
 * Groups a PayInfoMapper with a MetricsClient so both can be passed as one dependency, and
 * requires that neither is null.
 */
package ru.rustore.sdk.billingclient.repository;

import kotlin.jvm.internal.Intrinsics;
import ru.rustore.sdk.billingclient.purchase.PayInfoMapper;
import ru.rustore.sdk.metrics.MetricsClient;

public final class MapperMetricsHolder {

    public final PayInfoMapper mapper;
    public final MetricsClient metricsClient;

    public MapperMetricsHolder(PayInfoMapper mapper, MetricsClient metricsClient) {
        // Both arguments are checked before either field is assigned, so a null argument throws
        // before any object is handed back.
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        Intrinsics.checkNotNullParameter(metricsClient, "metricsClient");
        this.mapper = mapper;
        this.metricsClient = metricsClient;
    }
}
