/*
 * Stores the Context and project id given at construction, as an AnalyticsReporter that overrides
 * no methods of its own.
 */
package ru.rustore.sdk.billingclient.provider;

import android.content.Context;

import analyticsapi.AnalyticsReporter;

public final class PaymentsAnalytics implements AnalyticsReporter {
    public final Context context;
    public final String projectId;

    public PaymentsAnalytics(Context context, String projectId) {
        this.context = context;
        this.projectId = projectId;
    }
}
