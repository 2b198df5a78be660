/*
 * Implements ClientInfoProvider with a fixed client code string and no device or app details.
 */
package ru.rustore.sdk.billingclient.provider;

import clientinfo.ClientInfoProvider;

public final class ClientInfoProviderImpl implements ClientInfoProvider {
    public final String clientCode;

    public ClientInfoProviderImpl() {
        clientCode = "2063488507";
    }

    /**
     * All eight device, app and user-agent getters return null; getClientCode is the only one with
     * a value, and that value is set once in the constructor.
     */
    @Override
    public final String getDeviceId() {
        return null;
    }

    @Override
    public final String getDeviceManufacturer() {
        return null;
    }

    @Override
    public final String getDeviceModel() {
        return null;
    }

    @Override
    public final String getOsVersion() {
        return null;
    }

    @Override
    public final String getAppPackageName() {
        return null;
    }

    @Override
    public final String getAppVersionName() {
        return null;
    }

    @Override
    public final String getAppVersionCode() {
        return null;
    }

    @Override
    public final String getClientCode() {
        return clientCode;
    }

    @Override
    public final String getUserAgent() {
        return null;
    }
}
