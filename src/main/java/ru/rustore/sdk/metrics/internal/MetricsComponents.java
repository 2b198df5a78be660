/*
 * Pairs the event repository with the event sender, so that the SDK and the controller share one
 * instance of each. LOCK is a static Object that callers can use as a monitor.
 */
package ru.rustore.sdk.metrics.internal;

public final class MetricsComponents {
    public final EventRepository eventRepository;
    public final EventSender eventSender;

    public MetricsComponents(EventRepository eventRepository,
                             EventSender eventSender) {
        this.eventRepository = eventRepository;
        this.eventSender = eventSender;
    }

    public static final Object LOCK = new Object();
}
