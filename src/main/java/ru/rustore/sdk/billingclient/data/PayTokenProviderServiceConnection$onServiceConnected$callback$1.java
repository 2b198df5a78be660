/*
 * Wraps the connection that creates it in a PayTokenCallbackStub, so the connection can pass it as
 * a binder inside its token request.
 */
package ru.rustore.sdk.billingclient.data;

import paytoken.PayTokenCallbackStub;

// Binder callback handed to the remote pay token provider
public final class PayTokenProviderServiceConnection$onServiceConnected$callback$1 extends PayTokenCallbackStub {
    public final PayTokenProviderServiceConnection connection;

    public PayTokenProviderServiceConnection$onServiceConnected$callback$1(PayTokenProviderServiceConnection connection) {
        super();
        this.connection = connection;
    }
}
