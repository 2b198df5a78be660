/*
 * Producer for the SDK identity parameters of the sdkInfo event. Every value in the returned map
 * is a literal, so each call yields the same three entries, whatever state the component holds.
 */
package ru.rustore.sdk.billingclient.analytics;

import basics.ValuePair;

import collections.MapFactory;

import functions.NoArgFunction;

import ru.rustore.sdk.billingclient.data.SdkInfo;
import ru.rustore.sdk.core.config.RuStoreInternalConfig;
import ru.rustore.sdk.core.config.SdkType;

import runtime.BaseLambda;

public final class SdkInfoParams extends BaseLambda implements NoArgFunction {
    public final BillingAnalyticsComponent owner;

    @Override
    public final Object invoke() {
        SdkInfo sdkInfo = owner.sdkInfoRepository.tokenSource;
        RuStoreInternalConfig.INSTANCE.getClass();
        SdkType[] types = SdkType.values();
        // Builds a map with sdkName "ru.rustore.sdk:billingclient", sdkType "kotlin" and
        // sdkVersion "3.2.0".
        return MapFactory.fromPairs(new ValuePair("sdkName", "ru.rustore.sdk:billingclient"), new ValuePair("sdkType", "kotlin"), new ValuePair("sdkVersion", "3.2.0"));
    }

    public SdkInfoParams(BillingAnalyticsComponent billingAnalyticsComponent) {
        super(0);
        this.owner = billingAnalyticsComponent;
    }
}
