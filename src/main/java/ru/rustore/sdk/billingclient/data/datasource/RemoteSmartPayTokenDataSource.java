/*
 * Accepts a SmartPayTokenApi at construction, rejects null, and stores nothing from it.
 */
package ru.rustore.sdk.billingclient.data.datasource;

import ru.rustore.sdk.billingclient.data.network.SmartPayTokenApi;

import support.Checks;

public final class RemoteSmartPayTokenDataSource {
    public RemoteSmartPayTokenDataSource(SmartPayTokenApi api) {
        Checks.checkNotNullParameter(api, "api");
    }
}
