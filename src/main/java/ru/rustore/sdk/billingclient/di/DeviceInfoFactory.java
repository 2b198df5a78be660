/*
 * Singleton zero-argument function whose invoke returns a new PayInfoMapper; ServiceLocator's
 * deviceInfo lazy passes it to SmartPayTokenRepository.
 */
package ru.rustore.sdk.billingclient.di;

import V5.Lambda;

import ru.rustore.sdk.billingclient.purchase.PayInfoMapper;

public final class DeviceInfoFactory extends Lambda implements U5.Function0 {
    public static final DeviceInfoFactory INSTANCE = new DeviceInfoFactory();

    public DeviceInfoFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new PayInfoMapper();
    }
}
