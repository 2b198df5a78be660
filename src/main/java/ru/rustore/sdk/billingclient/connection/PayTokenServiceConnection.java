/*
 * Handles the binding to a remote pay-token provider. On connect, it turns the IBinder into a
 * PayTokenProvider and requests a token for applicationId, passing debug and a new
 * PayTokenCallback linked back here. Failures thrown in that request and any disconnect both reach
 * logger, and payTokenApi is only stored.
 */
package ru.rustore.sdk.billingclient.connection;

import V5.i_2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import ru.rustore.sdk.billingclient.paytoken.TokenErrorHandler;
import ru.rustore.sdk.billingclient.paytoken.TokenSuccessHandler;
import ru.rustore.sdk.billingclient.tokenprovider.PayTokenProvider;

public final class PayTokenServiceConnection implements ServiceConnection {
    public final boolean debug;
    public final String applicationId;
    public final TokenSuccessHandler payTokenApi;
    public final TokenErrorHandler logger;

    public PayTokenServiceConnection(boolean debug, String applicationId, TokenSuccessHandler payTokenApi, TokenErrorHandler logger) {
        i_2.e(applicationId, "applicationId");
        this.debug = debug;
        this.applicationId = applicationId;
        this.payTokenApi = payTokenApi;
        this.logger = logger;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            int stubMarker = PayTokenProvider.Stub.marker;
            PayTokenProvider provider;
            // A null binder leaves provider null, so getPayToken throws and the catch hands that
            // to logger.
            if (service == null) {
                provider = null;
            } else {
                // In-process services return their PayTokenProvider object directly; for a remote
                // binder the Proxy wraps it for cross-process calls.
                IInterface localInterface = service.queryLocalInterface("ru.vk.store.provider.paytoken.PayTokenProvider");
                provider = localInterface instanceof PayTokenProvider
                        ? (PayTokenProvider) localInterface
                        : new PayTokenProvider.Stub.Proxy(service);
            }
            provider.getPayToken(applicationId, debug, new PayTokenCallback(this));
        } catch (Throwable th) {
            logger.invoke(th);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // A disconnect is reported as a RuntimeException through logger, the same path as request
        // failures.
        logger.invoke(new RuntimeException("onServiceDisconnected"));
    }
}
