/*
 * Runs each submitted command on a pool of exactly one thread. Tasks therefore execute one at a
 * time, in submission order, and the Future of each is returned to the caller.
 */
package ru.rustore.sdk.metrics.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import ru.rustore.sdk.executor.Executor;

public final class FixedThreadExecutor implements Executor {
    /**
     * A single worker thread means no two commands ever overlap.
     */
    public final ExecutorService threadPool = Executors.newFixedThreadPool(1);

    @Override // ru.rustore.sdk.executor.Executor
    public final Future a(U5.a_2 command) {
        U6.a_2 task = new U6.a_2(command, 1);
        Future submit = this.threadPool.submit(task);
        V5.i_2.d(submit, "fixedThreadPool.submit(command)");
        return submit;
    }
}
