/*
 * Turns the outcome of an HTTP call into a result for a waiting continuation. a handles a
 * response: a status from 200 to 299 has its body text parsed by the client's parser into a
 * SmartPayTokenResponse, and any other status ends the continuation with an IOException. b passes
 * a transport IOException straight through as the error.
 */
package ru.rustore.sdk.billingclient.smartpay;

import B6.j_2;

import H5.h;

import g6.f_2;

import java.io.IOException;

import ru.rustore.sdk.billingclient.payload.SmartPayTokenResponse;
import ru.rustore.sdk.core.util.CancellableContinuationExtKt;

import x6.A_2;
import x6.C_2;
import x6.i_2;

public final class SmartPayCallback implements i_2 {
    public final SmartPayClient api;
    public final f_2 continuation;

    public SmartPayCallback(SmartPayClient client, f_2 continuation) {
        this.api = client;
        this.continuation = continuation;
    }

    @Override
    public final void a(j_2 call, A_2 response) {
        V5.i_2.e(call, "call");
        int code = response.f;

        // For example 200 or 204 go to parsing, while 199, 300 and 404 take the IOException
        // branch.
        if (200 <= code && code < 300) {
            f_2 continuation = this.continuation;
            C_2 responseBody = response.i;
            // A response without a body passes null to the parser.
            String responseText = responseBody != null ? responseBody.g() : null;
            SmartPayClient client = api;
            client.getClass();

            Object result;
            try {
                result = (SmartPayTokenResponse) client.parser.b(responseText);
            } catch (Throwable error2) {
                result = H5.a_2.b(error2);
            }

            Throwable error = H5.i_2.a(result);
            if (error != null) {
                CancellableContinuationExtKt.resumeWithError(continuation, error);
            }

            // a failed parse is wrapped in a failure result
            if (!(result instanceof h)) {
                CancellableContinuationExtKt.resumeWithResult(continuation, (SmartPayTokenResponse) result);
            }
        } else {
            CancellableContinuationExtKt.resumeWithError(this.continuation, new IOException("Smart pay token response is failed"));
        }
    }

    @Override
    public final void b(j_2 call, IOException exception) {
        V5.i_2.e(call, "call");
        CancellableContinuationExtKt.resumeWithError(this.continuation, exception);
    }
}
