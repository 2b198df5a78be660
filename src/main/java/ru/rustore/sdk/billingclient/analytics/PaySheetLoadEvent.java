/*
 * A single shared analytics event named paySheetLoad that declares no data of its own.
 */
package ru.rustore.sdk.billingclient.analytics;

import ru.rustore.sdk.analytics.event.AnalyticsEvent;

public final class PaySheetLoadEvent extends AnalyticsEvent {
    public static final PaySheetLoadEvent INSTANCE = new PaySheetLoadEvent();
    public static final String eventName = "paySheetLoad";
}
