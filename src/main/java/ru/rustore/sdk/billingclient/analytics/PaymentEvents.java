/*
 * An EventSource that contains the nested PaymentEvent type, an analytics event made of a name and
 * a data map with value-based equality.
 */
package ru.rustore.sdk.billingclient.analytics;

import java.util.Map;

import ru.rustore.sdk.analytics.event.AnalyticsEvent;

import runtime.Checks;

import tracking.EventSource;

public final class PaymentEvents implements EventSource {

    public static final class PaymentEvent extends AnalyticsEvent {
        public final Map eventData;
        public final String eventName;

        /**
         * Both the name and the data map go through Checks.checkParameter before they are stored.
         */
        public PaymentEvent(String eventName, Map eventData) {
            super();
            Checks.checkParameter(eventName, "eventName");
            Checks.checkParameter(eventData, "eventData");
            this.eventName = eventName;
            this.eventData = eventData;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof PaymentEvent)) return false;
            PaymentEvent paymentEvent = (PaymentEvent) other;
            return Checks.areEqual(this.eventName, paymentEvent.eventName) && Checks.areEqual(this.eventData, paymentEvent.eventData);
        }

        @Override
        public final int hashCode() {
            // Uses the same formula as BillingAnalyticsEvent (name hash * 31 + data hash), so
            // events that are equal under equals also share a hash code.
            return this.eventData.hashCode() + (this.eventName.hashCode() * 31);
        }

        @Override
        public final String toString() {
            return "PaymentEvent(eventName=" + this.eventName + ", eventData=" + this.eventData + ')';
        }
    }
}
