/*
 * Gives the PayTokenCallbackStub subtype, which goes to the token provider, a link back to the
 * PayTokenServiceConnection that created it.
 */
package ru.rustore.sdk.billingclient.connection;

import ru.rustore.sdk.billingclient.tokenprovider.PayTokenCallbackStub;

public final class PayTokenCallback extends PayTokenCallbackStub {
    public final PayTokenServiceConnection service;

    public PayTokenCallback(PayTokenServiceConnection service) {
        this.service = service;
    }
}
