/*
 * Binds to the store's pay-info service and reports one PayInfo or one error through the caller's
 * resume callbacks. It throws RuStoreNotInstalledException when the store is absent and
 * RuStoreOutdatedException when no service answers the PayInfoProvider action, both before any
 * binding starts. The PaymentInfoServiceConnection gets two handlers that share a holder whose d
 * field carries that connection, so whichever handler fires can unbind it.
 */
package ru.rustore.sdk.billingclient.paytoken;

import V5.i_2;
import V5.n_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;

import java.util.List;

import ru.rustore.sdk.core.exception.RuStoreNotInstalledException;
import ru.rustore.sdk.core.exception.RuStoreOutdatedException;
import ru.rustore.sdk.core.util.CollectionExtKt;
import ru.rustore.sdk.core.util.RuStoreUtils;

public final class PayInfoBinder {
    public static final void bindPayInfoService(Context context, String applicationId, boolean debug, PayInfoResumeSuccess onSuccess, PayInfoResumeError onError) {
        RuStoreUtils utils = RuStoreUtils.INSTANCE;
        utils.getClass();
        if (!RuStoreUtils.isRuStoreInstalled(context)) {
            throw new RuStoreNotInstalledException();
        }

        Intent intent = new Intent("ru.vk.store.provider.PayInfoProvider");
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        i_2.d(services, "packageManager.queryIntentServices(this, 0)");
        // firstComponentName yields null when the query matched no service, so an installed store
        // without this provider is reported as outdated rather than missing.
        ComponentName component = CollectionExtKt.firstComponentName(services);
        if (component == null) {
            throw new RuStoreOutdatedException();
        }

        // Naming the component makes the intent explicit, which Android requires for bindService.
        intent.setComponent(component);

        n_2 connectionHolder = new n_2();
        ru.rustore.sdk.billingclient.api.PaymentInfoApi api = new ru.rustore.sdk.billingclient.api.PaymentInfoApi();
        // The handlers are given connectionHolder instead of the connection because the connection
        // is built in this same expression; d holds it before bindService runs.
        connectionHolder.d = new ru.rustore.sdk.billingclient.connection.PaymentInfoServiceConnection(
                debug,
                applicationId,
                api,
                new PayInfoSuccessHandler(onSuccess, context, connectionHolder),
                new PayInfoErrorHandler(onError, context, connectionHolder));

        // 1 = Context.BIND_AUTO_CREATE
        context.bindService(intent, (ServiceConnection) connectionHolder.d, 1);
    }
}
