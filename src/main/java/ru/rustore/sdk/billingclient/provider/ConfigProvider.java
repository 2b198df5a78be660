/*
 * Supplies a fixed JSON configuration string with a single use_theme_icon flag set to true.
 */
package ru.rustore.sdk.billingclient.provider;

import sdkconfig.SdkConfigProvider;

public final class ConfigProvider implements SdkConfigProvider {
    @Override
    public final String getConfigJson() {
        return "{\"use_theme_icon\":true}";
    }
}
