/*
 * Error path of the remote token binding: passes the Throwable to TokenResumeError, then unbinds
 * the PayTokenServiceConnection kept in the shared holder, so the binding ends once the error is
 * delivered.
 */
package ru.rustore.sdk.billingclient.paytoken;

import H5.w_2;

import U5.l_2;

import V5.i_2;
import V5.j_2;
import V5.n_2;

import android.content.Context;
import android.content.ServiceConnection;

import ru.rustore.sdk.core.util.ContextExtKt;

public final class TokenErrorHandler extends j_2 implements l_2 {
    public final TokenResumeError onError;
    public final Context context;
    public final n_2 connection;

    public TokenErrorHandler(TokenResumeError onError, Context context, n_2 connection) {
        super(1);
        this.onError = onError;
        this.context = context;
        this.connection = connection;
    }

    @Override
    public final Object h(Object obj) {
        Throwable error = (Throwable) obj;
        i_2.e(error, "error");
        this.onError.h(error);
        // Read at call time because RemoteTokenBinder assigns the connection to the holder after
        // building this handler.
        ServiceConnection serviceConnection = (ServiceConnection) this.connection.d;
        ContextExtKt.unbindService(this.context, serviceConnection);
        return w_2.a;
    }
}
