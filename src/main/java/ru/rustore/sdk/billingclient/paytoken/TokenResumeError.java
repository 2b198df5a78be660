/*
 * Ends the waiting continuation with a failure built by a_2.b from the error, only when x()
 * returns true; otherwise nothing happens beyond returning w_2.a.
 */
package ru.rustore.sdk.billingclient.paytoken;

import H5.a_2;
import H5.w_2;

import U5.l_2;

import V5.i_2;
import V5.j_2;

import g6.f_2;

public final class TokenResumeError extends j_2 implements l_2 {
    public final f_2 continuation;

    public TokenResumeError(f_2 cancellableContinuation) {
        super(1);
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object h(Object obj) {
        Throwable error = (Throwable) obj;
        i_2.e(error, "error");
        f_2 continuation = this.continuation;
        if (continuation.x()) {
            continuation.m(a_2.b(error));
        }
        return w_2.a;
    }
}
