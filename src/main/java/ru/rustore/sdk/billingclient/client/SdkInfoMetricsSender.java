/*
 * Task that SDK setup hands to an executor to report SDK identity to metrics. It reads the
 * analytics component from BillingDependencies and wraps that component's sdkInfoParams map in an
 * event named sdkInfo. It then copies the event into a MetricsEvent and submits a SendMetricsTask
 * to the metrics controller's own executor.
 */
package ru.rustore.sdk.billingclient.client;

import functions.NoArgFunction;

import java.util.Map;

import ru.rustore.sdk.billingclient.analytics.BillingAnalyticsComponent;
import ru.rustore.sdk.billingclient.analytics.BillingAnalyticsEvent;
import ru.rustore.sdk.billingclient.di.BillingDependencies;
import ru.rustore.sdk.billingclient.repository.MapperMetricsHolder;
import ru.rustore.sdk.executor.ExecutorExtensionKt;
import ru.rustore.sdk.metrics.MetricsEvent;
import ru.rustore.sdk.metrics.internal.MetricsController;
import ru.rustore.sdk.metrics.internal.SendMetricsTask;

import runtime.BaseLambda;

public final class SdkInfoMetricsSender extends BaseLambda implements NoArgFunction {
    public final BillingDependencies owner;

    @Override
    public final Object invoke() {
        // The analytics component is obtained from the owner's analyticsTracker holder at the
        // moment the task runs, not when the task is constructed.
        BillingAnalyticsComponent component = (BillingAnalyticsComponent) this.owner.analyticsTracker.getValue();
        component.getClass();
        // Calling getValue() on sdkInfoParams invokes SdkInfoParams, which yields the fixed
        // sdkName, sdkType and sdkVersion entries.
        BillingAnalyticsEvent sdkInfoEvent = new BillingAnalyticsEvent("sdkInfo", (Map) component.sdkInfoParams.getValue());
        MapperMetricsHolder repository = component.billingAnalyticsRepository;
        repository.getClass();
        repository.mapper.getClass();
        // The metrics event carries the same name and data map as the analytics event.
        MetricsEvent event = new MetricsEvent(sdkInfoEvent.eventName, sdkInfoEvent.eventData);
        MetricsController controller = repository.metricsClient.metrics;
        // Sending is handed to a second executor, the controller's, so this task only enqueues the
        // send and returns whatever execute returns.
        return ExecutorExtensionKt.execute(controller.executor, null, new SendMetricsTask(controller, event));
    }

    public SdkInfoMetricsSender(BillingDependencies owner) {
        super(0);
        this.owner = owner;
    }
}
