/*
 * Exposes a ThreadPoolExecutor through the ExecutorService interface by handing every call,
 * unchanged, to the executor held in the public final field. Submission, bulk invocation, shutdown
 * and termination queries all act on that one executor. Shutdown state and queued tasks are
 * therefore shared with any other code that holds the same ThreadPoolExecutor. Two public statics
 * sit beside the delegate: a keep-alive length in milliseconds and a volatile counter, and neither
 * is read or written by the methods here.
 */
package executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ExecutorServiceWrapper implements ExecutorService {
    /**
     * Ten seconds converted to milliseconds, which is 10000.
     */
    public static final long keepAliveMillis = TimeUnit.SECONDS.toMillis(10);
    /**
     * Static and volatile, so there is one value shared by all wrappers, and a write from one
     * thread is seen by reads on other threads.
     */
    public static volatile int activeCount;
    public final ThreadPoolExecutor executor;

    public ExecutorServiceWrapper(ThreadPoolExecutor threadPoolExecutor) {
        // The executor is stored as given with no check, so a null delegate fails with a
        // NullPointerException only at the first forwarded call.
        this.executor = threadPoolExecutor;
    }

    @Override
    public final boolean awaitTermination(long j, TimeUnit timeUnit) throws InterruptedException {
        return this.executor.awaitTermination(j, timeUnit);
    }

    @Override
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }

    @Override
    public final List invokeAll(Collection collection) throws InterruptedException {
        return this.executor.invokeAll(collection);
    }

    @Override
    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        return this.executor.invokeAny(collection);
    }

    @Override
    public final boolean isShutdown() {
        return this.executor.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return this.executor.isTerminated();
    }

    @Override
    public final void shutdown() {
        this.executor.shutdown();
    }

    @Override
    public final List shutdownNow() {
        return this.executor.shutdownNow();
    }

    @Override
    public final Future submit(Runnable runnable) {
        return this.executor.submit(runnable);
    }

    /**
     * Returns the delegate's text, so logs show the pool's own state and not this wrapper.
     */
    @Override
    public final String toString() {
        return this.executor.toString();
    }

    @Override
    public final List invokeAll(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException {
        return this.executor.invokeAll(collection, j, timeUnit);
    }

    @Override
    public final Object invokeAny(Collection collection, long j, TimeUnit timeUnit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return this.executor.invokeAny(collection, j, timeUnit);
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        return this.executor.submit(runnable, obj);
    }

    @Override
    public final Future submit(Callable callable) {
        return this.executor.submit(callable);
    }
}
