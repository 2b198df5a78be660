/*
 * Acts as the Android ServiceConnection for the remote pay token provider. Once the system binds,
 * onServiceConnected turns the binder into a provider. It then sends one synchronous transaction
 * carrying the application id, the super-app flag and a callback binder. Any throwable raised on
 * that path, including a remote exception read back from the reply, goes to onFailure. A later
 * disconnect is also reported to onFailure. The two callbacks are supplied by the binder, which
 * builds them around a shared holder.
 */
package ru.rustore.sdk.billingclient.data;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import callbacks.ProviderCallback;

import functions.ResultCallback;

import paytoken.PayTokenProvider2;
import paytoken.PayTokenProviderProxy;

import support.Checks;

public final class PayTokenProviderServiceConnection implements ServiceConnection {
    public final String applicationId;
    public final boolean useSuperApp;
    public final ResultCallback onSuccess;
    public final ResultCallback onFailure;

    public PayTokenProviderServiceConnection(
            boolean useSuperApp,
            String applicationId,
            ProviderCallback onSuccess,
            ProviderCallback onFailure
    ) {
        Checks.checkNotNullParameter(applicationId, "applicationId");
        this.useSuperApp = useSuperApp;
        this.applicationId = applicationId;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        try {
            PayTokenProvider2 provider;
            // A null binder leaves provider null, so dereferencing proxy further down throws, and
            // the catch block reports that to onFailure.
            if (service == null) {
                provider = null;
            } else {
                // queryLocalInterface returns the local implementation when the service runs in
                // the same process; otherwise the raw binder is wrapped in a proxy.
                IInterface localInterface = service.queryLocalInterface("ru.vk.store.provider.paytoken.PayTokenProvider");
                provider = localInterface instanceof PayTokenProvider2
                        ? (PayTokenProvider2) localInterface
                        : new PayTokenProviderProxy(service);
            }
            PayTokenProviderServiceConnection$onServiceConnected$callback$1 callback =
                    new PayTokenProviderServiceConnection$onServiceConnected$callback$1(this);
            String applicationId = this.applicationId;
            boolean useSuperApp = this.useSuperApp;
            // If the local interface is a PayTokenProvider2 but not a proxy, this cast throws
            // ClassCastException, which is also routed to onFailure.
            PayTokenProviderProxy proxy = (PayTokenProviderProxy) provider;
            // Request the pay token from the remote provider (transaction code 1)
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The descriptor and the order of the writes below must match what the remote side
                // reads; reordering them breaks the transaction.
                data.writeInterfaceToken("ru.vk.store.provider.paytoken.PayTokenProvider");
                data.writeString(applicationId);
                // The boolean is sent as an int, 1 for true and 0 for false.
                data.writeInt(useSuperApp ? 1 : 0);
                data.writeStrongBinder(callback);
                // Flags 0 make this a blocking call that waits for the reply parcel.
                proxy.remote.transact(1, data, reply, 0);
                // Rethrows any exception the remote side wrote into the reply, so it reaches the
                // catch and then onFailure.
                reply.readException();
            } finally {
                // Recycling happens in finally, so both pooled parcels are returned even when the
                // transact call or readException throws.
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable e) {
            onFailure.invoke(e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Losing the service is treated as a failure and reported through the same callback as
        // request errors.
        RuntimeException e = new RuntimeException("onServiceDisconnected");
        onFailure.invoke(e);
    }
}
