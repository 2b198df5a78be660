/*
 * Success path of the remote token binding: forwards the token to TokenResumeSuccess first, then
 * unbinds the connection stored in the shared holder, ending the binding after one token.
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

public final class TokenSuccessHandler extends j_2 implements l_2 {
    public final TokenResumeSuccess onSuccess;
    public final Context context;
    public final n_2 connection;

    public TokenSuccessHandler(TokenResumeSuccess onSuccess, Context context, n_2 connection) {
        super(1);
        this.onSuccess = onSuccess;
        this.context = context;
        this.connection = connection;
    }

    @Override
    public final Object h(Object obj) {
        String token = (String) obj;
        i_2.e(token, "token");
        this.onSuccess.h(token);
        // d is read here rather than in the constructor, since RemoteTokenBinder fills the holder
        // after creating this handler.
        ServiceConnection serviceConnection = (ServiceConnection) this.connection.d;
        ContextExtKt.unbindService(this.context, serviceConnection);
        return w_2.a;
    }
}
