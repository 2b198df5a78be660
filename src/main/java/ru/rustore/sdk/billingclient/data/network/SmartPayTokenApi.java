/*
 * Requires a non-null HttpClient at construction; neither it nor the JsonFormat argument is
 * stored.
 */
package ru.rustore.sdk.billingclient.data.network;

import http.HttpClient;

import serialization.JsonFormat;

import support.Checks;

public final class SmartPayTokenApi {
    public SmartPayTokenApi(HttpClient okHttpClient, JsonFormat json) {
        Checks.checkNotNullParameter(okHttpClient, "okHttpClient");
    }
}
