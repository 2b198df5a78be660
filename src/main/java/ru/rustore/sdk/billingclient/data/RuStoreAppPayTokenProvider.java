/*
 * Binds to the store app's remote pay token service. It first fails fast with
 * RuStoreNotInstalledException when the store app is missing, and with RuStoreOutdatedException
 * when no usable service component is found for the action. Otherwise it builds a
 * PayTokenProviderServiceConnection whose success and failure callbacks share one
 * ConnectionHolder. The holder is given the connection, and the service is then bound. The token
 * request itself is sent later by the connection's onServiceConnected.
 */
package ru.rustore.sdk.billingclient.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import callbacks.PayTokenCallback;
import callbacks.ProviderCallback;

import java.util.List;

import refs.ConnectionHolder;

import ru.rustore.sdk.core.exception.RuStoreNotInstalledException;
import ru.rustore.sdk.core.exception.RuStoreOutdatedException;
import ru.rustore.sdk.core.util.CollectionExtKt;
import ru.rustore.sdk.core.util.RuStoreUtils;

import support.Checks;

public final class RuStoreAppPayTokenProvider {
    public static final void bind(
            RuStoreAppPayTokenProvider ruStoreAppPayTokenProvider,
            Context context,
            String applicationId,
            boolean useSuperApp,
            PayTokenCallback onSuccess,
            PayTokenCallback onFailure
    ) {
        if (RuStoreUtils.isRuStoreInstalled(context)) {
            Intent intent = new Intent("ru.vk.store.provider.RemotePayTokenProvider");
            // Flags 0 means no extra filtering of the resolved services.
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
            Checks.checkNotNullExpressionValue(services, "packageManager.queryIntentServices(this, 0)");
            ComponentName name = CollectionExtKt.a(services);
            // A null name from the helper above is the only route to RuStoreOutdatedException.
            if (name != null) {
                intent.setComponent(name);
                // The holder is created empty because both callbacks need it before the connection
                // they belong to exists.
                ConnectionHolder connectionHolder = new ConnectionHolder();
                PayTokenProviderServiceConnection connection = new PayTokenProviderServiceConnection(
                        useSuperApp,
                        applicationId,
                        new ProviderCallback(
                                onSuccess,
                                context,
                                connectionHolder,
                                0
                        ),
                        new ProviderCallback(
                                onFailure,
                                context,
                                connectionHolder,
                                1
                        )
                );
                // The holder is filled before bindService, so it already points at the connection
                // when the system invokes either connection callback.
                connectionHolder.connection = connection;
                // BIND_AUTO_CREATE starts the service if it is not already running.
                context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                return;
            }
            throw new RuStoreOutdatedException();
        } else {
            throw new RuStoreNotInstalledException();
        }
    }
}
