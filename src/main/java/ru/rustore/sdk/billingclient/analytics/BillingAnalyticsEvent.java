/*
 * An analytics event made of a name and a data map; equality, hash code and string form are all
 * derived from these two fields.
 */
package ru.rustore.sdk.billingclient.analytics;

import java.util.Map;

import ru.rustore.sdk.analytics.event.AnalyticsEvent;

import runtime.Checks;

public final class BillingAnalyticsEvent extends AnalyticsEvent {
    public final Map eventData;
    public final String eventName;

    public BillingAnalyticsEvent(String eventName, Map eventData) {
        super();
        // Only the data map goes through Checks.checkParameter; the name is stored as given.
        Checks.checkParameter(eventData, "eventData");
        this.eventName = eventName;
        this.eventData = eventData;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BillingAnalyticsEvent)) return false;
        BillingAnalyticsEvent other = (BillingAnalyticsEvent) o;
        // Two events are equal only when both the name and the data map compare equal through
        // Checks.areEqual.
        return Checks.areEqual(this.eventName, other.eventName) && Checks.areEqual(this.eventData, other.eventData);
    }

    @Override
    public final int hashCode() {
        // The name hash is multiplied by 31 and the data hash is added; for example, a name hash
        // of 2 and a data hash of 5 give 2*31+5 = 67.
        return this.eventData.hashCode() + (this.eventName.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "BillingAnalyticsEvent(eventName=" + ((Object) this.eventName) + ", eventData=" + this.eventData + ')';
    }
}
