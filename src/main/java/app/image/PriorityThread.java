/*
 * Thread whose run depends on priority. Priorities 0 and 1 set an OS thread priority and then run
 * the target. Any other value, including the 2 set by the name-only constructor, loops taking
 * queued TimeoutNodes. It calls onTimedOut on each node outside the lock and stops when the node
 * taken is TimeoutNode.head.
 */
package app.image;

import android.os.Process;

import stream.TimeoutNode;
import tasks.RavenTasker;

public final  class PriorityThread extends Thread{
    public final int priority;
    public PriorityThread(String name) {
        super(name);
        priority = 2;
    }
    public PriorityThread(Runnable target, int priority) {
        super(target);
        this.priority = priority;
    }
    @Override public void run() {
        switch (priority){
            case 0: Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND); super.run(); break;
            case 1: Process.setThreadPriority(9);  super.run(); break;
            default: for (;;) {
                try {
                    TimeoutNode pendingCommand;
                    synchronized (TimeoutNode.class) {
                        // take the next queued node
                        pendingCommand=RavenTasker.takeNext();
                        // Getting the head node back clears head under the class lock and ends the
                        // thread, so takeNext and the head check stay atomic together.
                        if (pendingCommand == TimeoutNode.head) {
                            TimeoutNode.head = null;
                            return;
                        }
                    }
                    // onTimedOut runs outside the lock, so other threads can queue nodes while it
                    // runs. Interrupts are swallowed and the loop continues.
                    if (pendingCommand != null) {pendingCommand.onTimedOut();}
                } catch (InterruptedException ignored) {}
            }
        }
    } // end run
}
