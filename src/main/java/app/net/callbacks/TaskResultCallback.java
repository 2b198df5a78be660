/*
 * Bridges a call callback to a waiting continuation. Method a resumes it with the received result.
 * Method b resumes it with the exception passed through H5.a_2.b, unless the call's o flag is set,
 * in which case it is not resumed at all.
 */
package app.net.callbacks;

import B6.j_2;

import g6.f_2;

import java.io.IOException;

import ru.rustore.sdk.activitylauncher.OnReceiveResultCallback;

import x6.A_2;
import x6.i_2;

public final class TaskResultCallback implements i_2, OnReceiveResultCallback {

    public final f_2 continuation;

    public TaskResultCallback(f_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public void a(j_2 call, A_2 result) {
        V5.i_2.e(call, "call");
        continuation.m(result);
    }

    @Override
    public void b(j_2 call, IOException e) {
        V5.i_2.e(call, "call");
        // A canceled call does not resume the continuation
        if (!call.o) {
            continuation.m(H5.a_2.b(e));
        }
    }

}
