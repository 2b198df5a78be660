/*
 * Holds one SmartPayClient in a final field set once by the constructor.
 */
package ru.rustore.sdk.billingclient.data;

import V5.i_2;

import ru.rustore.sdk.billingclient.smartpay.SmartPayClient;

public final class ApiHolder {
    public final SmartPayClient api;

    public ApiHolder(SmartPayClient api) {
        i_2.e(api, "api");
        this.api = api;
    }
}
