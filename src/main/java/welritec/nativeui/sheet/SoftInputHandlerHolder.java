/*
 * Holds, atomically, the provider the native fragment registers on attach.
 */
package welritec.nativeui.sheet;

import java.util.concurrent.atomic.AtomicReference;

public final class SoftInputHandlerHolder {

    public final AtomicReference handlerRef = new AtomicReference<>(null);
}
