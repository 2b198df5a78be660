/*
 * Builds named pool threads. Each incoming task is first wrapped in a DispatchRunnable that also
 * receives this factory. The wrapper then runs on a PriorityThread whose name joins the configured
 * name with a running number. The number comes from an AtomicInteger, so threads created at the
 * same time from different callers still get distinct numbers.
 */
package executor;

import app.image.PriorityThread;

import app.notify.DispatchRunnable;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
    public final DefaultThreadFactory delegateFactory;
    public final boolean daemon;
    public final String threadName;
    public final ThreadPolicy priority;
    public final AtomicInteger threadCounter;

    public NamedThreadFactory(DefaultThreadFactory defaultThreadFactory, String threadName, boolean daemon) {
        // The policy is fixed to ThreadPolicy.DEFAULT, and the constructor offers no way to choose
        // another.
        ThreadPolicy policy = ThreadPolicy.DEFAULT;
        this.threadCounter = new AtomicInteger();
        this.delegateFactory = defaultThreadFactory;
        this.threadName = threadName;
        this.priority = policy;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        DispatchRunnable wrapped = new DispatchRunnable(this, runnable, 3, false);
        // Calling getClass() only forces a NullPointerException when the delegate is null; the
        // thread below is built directly and not through the delegate.
        this.delegateFactory.getClass();
        PriorityThread priorityThread = new PriorityThread(wrapped, 1);
        // Example: a threadName of "disk" gives "glide-disk-thread-0" for the first thread, then
        // "glide-disk-thread-1", and so on.
        priorityThread.setName("glide-" + this.threadName + "-thread-" + this.threadCounter.getAndIncrement());
        return priorityThread;
    }
}
