/*
 * Success path of the pay-info binding: hands the PayInfo to PayInfoResumeSuccess first and only
 * then unbinds the connection held in the shared holder's d field, ending the binding after a
 * single result.
 */
package ru.rustore.sdk.billingclient.paytoken;

import H5.w_2;

import U5.l_2;

import V5.i_2;
import V5.j_2;
import V5.n_2;

import android.content.Context;
import android.content.ServiceConnection;

import ru.rustore.sdk.billingclient.model.PayInfo;
import ru.rustore.sdk.core.util.ContextExtKt;

public final class PayInfoSuccessHandler extends j_2 implements l_2 {
    public final PayInfoResumeSuccess onSuccess;
    public final Context context;
    public final n_2 connection;

    public PayInfoSuccessHandler(PayInfoResumeSuccess onSuccess, Context context, n_2 connection) {
        super(1);
        this.onSuccess = onSuccess;
        this.context = context;
        this.connection = connection;
    }

    @Override
    public final Object h(Object obj) {
        PayInfo payInfo = (PayInfo) obj;
        i_2.e(payInfo, "payInfo");
        this.onSuccess.h(payInfo);
        // d is read here, not captured in the constructor, since PayInfoBinder assigns the
        // connection to the holder after building this handler.
        ServiceConnection serviceConnection = (ServiceConnection) this.connection.d;
        ContextExtKt.unbindService(this.context, serviceConnection);
        return w_2.a;
    }
}
