/*
 * Models billing analytics events as subclasses of AnalyticsEvent, each reporting a fixed event
 * name through getName. The cancel and load events carry no data of their own and are shared
 * singletons. The error and payment-success events build a parameter map once in their constructor
 * and return that same map from getParams on every call.
 */
package ru.rustore.sdk.billingclient.model.analytics;

import eventlog.AnalyticsEvent;

import java.util.Map;

import runtime.RuntimeHelpers;

import collections.MapFactory;

import tuples.ValuePair;

public abstract class BillingAnalyticsEvent extends AnalyticsEvent {
    private BillingAnalyticsEvent() {
    }

    /**
     * Nested subclasses call this constructor with 0; the argument is ignored and only forwards to
     * the private constructor.
     */
    public BillingAnalyticsEvent(int ignored) {
        this();
    }

    public static final class PaySheetCancel extends BillingAnalyticsEvent {
        public static final PaySheetCancel INSTANCE = new PaySheetCancel();
        public static final String eventName = "paySheetCancel";

        private PaySheetCancel() {
            super(0);
        }

        @Override
        public String getName() {
            return eventName;
        }
    }

    public static final class PaySheetError extends BillingAnalyticsEvent {
        public final String eventName = "paySheetError";
        public final Map params;

        public PaySheetError() {
            this(null);
        }

        public PaySheetError(Integer num) {
            super(0);
            // The code is turned into text with String.valueOf, so a missing code, as from the
            // no-argument constructor, is stored as the string "null" rather than left out; a code
            // of 404 becomes "404".
            this.params = RuntimeHelpers.mapOfPair(new ValuePair("error_code", String.valueOf(num)));
        }

        @Override
        public Map getParams() {
            return this.params;
        }

        @Override
        public String getName() {
            return this.eventName;
        }
    }

    public static final class PaySheetLoad extends BillingAnalyticsEvent {
        public static final PaySheetLoad INSTANCE = new PaySheetLoad();
        public static final String eventName = "paySheetLoad";

        private PaySheetLoad() {
            super(0);
        }

        @Override
        public String getName() {
            return eventName;
        }
    }

    public static final class PaySheetPaymentSuccess extends BillingAnalyticsEvent {
        public final String eventName = "paySheetPaymentSuccess";
        public final Map params;

        public PaySheetPaymentSuccess(String orderId, String purchaseId) {
            super(0);
            // Only purchaseId is checked; a null orderId passes and is recorded as the string
            // "null", while purchaseId goes into the map as given.
            RuntimeHelpers.checkNotNullParameter(purchaseId, "purchaseId");
            this.params = MapFactory.mapOf(new ValuePair[]{new ValuePair("orderId", String.valueOf(orderId)), new ValuePair("purchaseId", purchaseId)});
        }

        @Override
        public Map getParams() {
            return this.params;
        }

        @Override
        public String getName() {
            return this.eventName;
        }
    }
}
