/*
 * Gathers what MetricsClient works with into one object: the shared components, a list context
 * over the same event repository, the default executor, a single-thread executor and the context
 * holder.
 */
package ru.rustore.sdk.metrics.internal;

import ru.rustore.sdk.executor.DefaultExecutor;

public final class MetricsController {
    public final MetricsComponents components;
    public final EventContextHolder contextHolder;
    public final DefaultExecutor executor;
    public final ListContext sendRequest;
    public final FixedThreadExecutor versionProvider;

    public MetricsController(MetricsComponents metricsComponents, ListContext listContext, DefaultExecutor defaultExecutor, FixedThreadExecutor fixedThreadExecutor, EventContextHolder eventContextHolder) {
        V5.i_2.e(defaultExecutor, "executorService");
        this.components = metricsComponents;
        this.sendRequest = listContext;
        this.executor = defaultExecutor;
        this.versionProvider = fixedThreadExecutor;
        this.contextHolder = eventContextHolder;
    }

    /**
     * The only mutable field; it starts false, and nothing in this class sets it.
     */
    public boolean started;
}
