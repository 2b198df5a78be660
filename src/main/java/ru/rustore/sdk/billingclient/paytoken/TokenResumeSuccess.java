/*
 * Resumes the waiting continuation with the token string through m when x() returns true; when it
 * returns false the token is discarded.
 */
package ru.rustore.sdk.billingclient.paytoken;

import H5.w_2;

import U5.l_2;

import V5.i_2;
import V5.j_2;

import g6.f_2;

public final class TokenResumeSuccess extends j_2 implements l_2 {
    public final f_2 continuation;

    public TokenResumeSuccess(f_2 cancellableContinuation) {
        super(1);
        this.continuation = cancellableContinuation;
    }

    @Override
    public final Object h(Object obj) {
        String token = (String) obj;
        i_2.e(token, "token");
        f_2 continuation = this.continuation;
        if (continuation.x()) {
            continuation.m(token);
        }
        return w_2.a;
    }
}
