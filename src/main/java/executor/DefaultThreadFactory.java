/*
 * Creates each pool thread as a PriorityThread that runs the given task, always passing the value
 * 1.
 */
package executor;

import app.image.PriorityThread;

import java.util.concurrent.ThreadFactory;

public final class DefaultThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        return new PriorityThread(r, 1);
    }
}
