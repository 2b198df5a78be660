/*
 * Holds the HTTP client and the parser that SmartPayCallback uses to read a successful body into a
 * SmartPayTokenResponse.
 */
package ru.rustore.sdk.billingclient.smartpay;

import V5.i_2;

import u2.d_2;

import x6.x_2;

public final class SmartPayClient {
    public final x_2 okHttpClient;
    public final d_2 parser;

    public SmartPayClient(x_2 okHttpClient, d_2 parser) {
        i_2.e(okHttpClient, "okHttpClient");
        this.okHttpClient = okHttpClient;
        this.parser = parser;
    }
}
