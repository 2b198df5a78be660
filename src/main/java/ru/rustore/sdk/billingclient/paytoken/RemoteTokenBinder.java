/*
 * Binds to the store's remote pay-token service and returns one token string or one error through
 * TokenResumeSuccess and TokenResumeError. The steps match the pay-info binder: installation
 * check, service lookup for the RemotePayTokenProvider action, explicit intent, then bindService
 * with automatic creation. Both handlers unbind through a shared holder whose d field is set to
 * the PayTokenServiceConnection before binding starts.
 */
package ru.rustore.sdk.billingclient.paytoken;

import V5.i_2;
import V5.n_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import ru.rustore.sdk.billingclient.connection.PayTokenServiceConnection;
import ru.rustore.sdk.core.exception.RuStoreNotInstalledException;
import ru.rustore.sdk.core.exception.RuStoreOutdatedException;
import ru.rustore.sdk.core.util.CollectionExtKt;
import ru.rustore.sdk.core.util.RuStoreUtils;

public final class RemoteTokenBinder {

    public static final void bindRemoteTokenService(Context context, String applicationId, boolean isDebug, TokenResumeSuccess onSuccess, TokenResumeError onError) {
        RuStoreUtils utils = RuStoreUtils.INSTANCE;
        utils.getClass();
        if (!RuStoreUtils.isRuStoreInstalled(context)) {
            throw new RuStoreNotInstalledException();
        }
        Intent intent = new Intent("ru.vk.store.provider.RemotePayTokenProvider");
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        i_2.d(services, "packageManager.queryIntentServices(this, 0)");
        // A null component means the store is present but offers no service for this action, which
        // is reported as RuStoreOutdatedException.
        ComponentName component = CollectionExtKt.firstComponentName(services);

        if (component == null) {
            throw new RuStoreOutdatedException();
        }

        intent.setComponent(component);

        n_2 connectionHolder = new n_2();
        PayTokenServiceConnection connection = new PayTokenServiceConnection(
                isDebug,
                applicationId,
                new TokenSuccessHandler(onSuccess, context, connectionHolder),
                new TokenErrorHandler(onError, context, connectionHolder)
        );
        // Has to be assigned before bindService: the handlers read d only when they run, so it
        // must already hold the connection before any callback can fire.
        connectionHolder.d = connection;

        // 1 = Context.BIND_AUTO_CREATE
        context.bindService(intent, connection, 1);
    }
}
