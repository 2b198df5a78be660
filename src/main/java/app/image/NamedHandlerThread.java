/*
 * Thin HandlerThread subclass passing name and priority straight through.
 */
package app.image;

import android.os.HandlerThread;

public final class NamedHandlerThread extends HandlerThread {
    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
