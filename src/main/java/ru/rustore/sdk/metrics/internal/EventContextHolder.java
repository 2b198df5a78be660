/*
 * Holds the Context that MetricsSdk hands to MetricsController; of the two constructor arguments,
 * only the Context is kept in a field.
 */
package ru.rustore.sdk.metrics.internal;

import android.content.Context;

public final class EventContextHolder {
    public EventContextHolder(Context context,
                              WaitForPaymentLambda waitForPayment) {
        this.context = context;
    }

    public final Context context;
}
