/*
 * Gives the PaymentInfoCallbackStub subtype, which goes to the payment-info provider, a link back
 * to its PaymentInfoServiceConnection.
 */
package ru.rustore.sdk.billingclient.connection;

import ru.rustore.sdk.billingclient.paymentinfo.PaymentInfoCallbackStub;

public final class PaymentInfoCallback extends PaymentInfoCallbackStub {
    public final PaymentInfoServiceConnection service;

    public PaymentInfoCallback(PaymentInfoServiceConnection service) {
        this.service = service;
    }
}
