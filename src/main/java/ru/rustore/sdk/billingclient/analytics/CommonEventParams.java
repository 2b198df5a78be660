/*
 * Producer that builds the map of parameters shared by billing events from the owning component's
 * repositories and context. It returns a new map on each invoke call.
 */
package ru.rustore.sdk.billingclient.analytics;

import functions.NoArgFunction;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.rustore.sdk.billingclient.info.SessionStore;
import ru.rustore.sdk.billingclient.model.PayInfo;

import runtime.BaseLambda;
import runtime.Checks;

public final class CommonEventParams extends BaseLambda implements NoArgFunction {
    public final BillingAnalyticsComponent owner;

    @Override
    public final Object invoke() {
        // A LinkedHashMap keeps insertion order, so entries appear in the order appVersion,
        // sandbox, package_name.
        Map linkedHashMap = new LinkedHashMap();
        BillingAnalyticsComponent component = owner;
        String str = (String) component.appVersionNameRepository.dataSource.versionName.getValue();
        if (str == null) str = null;
        // When no version name is available, the appVersion key is left out of the map instead of
        // being stored with a null value.
        if (str != null) linkedHashMap.put("appVersion", str);
        SessionStore store = component.payInfoRepository.store;
        PayInfo payInfo;
        // The pay info is read while holding the store's monitor.
        synchronized (store) {
            payInfo = store.payInfo;
        }
        // When no PayInfo is stored yet, the sandbox value is the string "false"; otherwise it is
        // the stored flag converted to text.
        linkedHashMap.put("sandbox", String.valueOf(payInfo != null ? payInfo.sandboxEnabled : false));
        String packageName = component.context.getPackageName();
        Checks.checkValue(packageName, "context.packageName");
        linkedHashMap.put("package_name", packageName);
        return linkedHashMap;
    }

    public CommonEventParams(BillingAnalyticsComponent billingAnalyticsComponent) {
        super(0);
        this.owner = billingAnalyticsComponent;
    }
}
