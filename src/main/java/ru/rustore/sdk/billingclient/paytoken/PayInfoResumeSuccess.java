/*
 * Delivers a PayInfo to the waiting continuation by calling m with it, guarded by x(); when x()
 * returns false the PayInfo is discarded and only w_2.a is returned.
 */
package ru.rustore.sdk.billingclient.paytoken;

import H5.w_2;

import U5.l_2;

import V5.i_2;
import V5.j_2;

import g6.f_2;

import ru.rustore.sdk.billingclient.model.PayInfo;

public final class PayInfoResumeSuccess extends j_2 implements l_2 {
    public final f_2 continuation;

    public PayInfoResumeSuccess(f_2 continuation) {
        super(1);
        this.continuation = continuation;
    }

    @Override
    public final Object h(Object obj) {
        PayInfo payInfo = (PayInfo) obj;
        i_2.e(payInfo, "payInfo");
        f_2 continuation = this.continuation;
        if (continuation.x()) {
            continuation.m(payInfo);
        }
        return w_2.a;
    }
}
