/*
 * Handles the binding to a remote payment-info provider. On connect, it turns the IBinder into a
 * PaymentInfoProvider and calls getPaymentInfo for applicationId with debug and a new
 * PaymentInfoCallback linked back here. Anything thrown while doing so, and any disconnect, is
 * passed to logger. paymentInfoApi is only stored, and the constructor keeps no reference to its
 * context argument.
 */
package ru.rustore.sdk.billingclient.connection;

import V5.i_2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import ru.rustore.sdk.billingclient.context.ConnectionContext;
import ru.rustore.sdk.billingclient.paymentinfo.PaymentInfoProvider;
import ru.rustore.sdk.billingclient.paytoken.PayInfoErrorHandler;
import ru.rustore.sdk.billingclient.paytoken.PayInfoSuccessHandler;

public final class PaymentInfoServiceConnection implements ServiceConnection {
    public final boolean debug;
    public final String applicationId;
    public final PayInfoSuccessHandler paymentInfoApi;
    public final PayInfoErrorHandler logger;

    public PaymentInfoServiceConnection(boolean debug, String applicationId, ConnectionContext context, PayInfoSuccessHandler paymentInfoApi, PayInfoErrorHandler logger) {
        i_2.e(applicationId, "applicationId");
        this.debug = debug;
        this.applicationId = applicationId;
        this.paymentInfoApi = paymentInfoApi;
        this.logger = logger;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            int stubMarker = PaymentInfoProvider.Stub.marker;
            PaymentInfoProvider provider;
            // With a null binder provider stays null, so getPaymentInfo throws and the catch hands
            // that to logger.
            if (service == null) {
                provider = null;
            } else {
                // When the service runs in this process, queryLocalInterface returns the provider
                // object itself. Otherwise a Proxy wraps the binder so the call crosses processes.
                IInterface localInterface = service.queryLocalInterface("ru.vk.store.sdk.payment.info.aidl.PaymentInfoProvider");
                provider = localInterface instanceof PaymentInfoProvider
                        ? (PaymentInfoProvider) localInterface
                        : new PaymentInfoProvider.Stub.Proxy(service);
            }
            provider.getPaymentInfo(applicationId, debug, new PaymentInfoCallback(this));
        } catch (Throwable th) {
            logger.invoke(th);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // A disconnect becomes a RuntimeException sent to logger, just like a failed request.
        logger.invoke(new RuntimeException("onServiceDisconnected"));
    }
}
