/*
 * ThreadFactory that picks the thread kind by type. Type 0 gives a background-priority
 * PriorityThread. Type 1 gives a thread named glide-active-resources that runs the wrapped
 * runnable. Any other type gives a WorkerThread.
 */
package app.image;

import java.util.concurrent.ThreadFactory;

import exec.WorkerThread;
import threads.RunnableWrapper;

public final class PriorityThreadFactory implements ThreadFactory {

    public final int type;
    public PriorityThreadFactory(int type) {this.type = type;}
    @Override public Thread newThread(Runnable runnable) {
        switch (type) {
            case 0:return new PriorityThread(runnable, 0);
            case 1:return new Thread(new RunnableWrapper(runnable, 1),"glide-active-resources");
            default:return new WorkerThread(runnable);
        }
    }
}
