/*
 * Holds the three dependencies a network client uses: a request client, a JSON instance and a
 * logger. The constructor rejects null arguments and creates the logger under the tag
 * "BistroNetworkClientImpl"; the class declares no behaviour of its own.
 */
package app.network;

import app.alarm.AlarmTracker;

import app.payment.ConfirmPaymentContinuation;

import app.logging.LoggerFactory;

import app.runtime.Intrinsics;

public final class BistroNetworkClient {

    public final ConfirmPaymentContinuation client;
    public final f5.a_2 json;
    public final AlarmTracker logger;

    public BistroNetworkClient(ConfirmPaymentContinuation networkClient, f5.a_2 json, LoggerFactory loggerFactory) {
        Intrinsics.checkNotNullParameter(networkClient, "networkClient");
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(loggerFactory, "loggerFactory");
        this.client = networkClient;
        this.json = json;
        // The logger is created once per client instance, under a fixed tag, from the given
        // factory.
        this.logger = loggerFactory.create("BistroNetworkClientImpl");
    }
}
