/*
 * Keeps one mutable PayInfo in sessionStore, which stays null until assigned.
 */
package ru.rustore.sdk.billingclient.data;

import ru.rustore.sdk.billingclient.model.PayInfo;

public final class ServiceHolder {
    public PayInfo sessionStore;
}
