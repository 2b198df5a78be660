/*
 * Holds the state manager whose current state finishWith reads to choose the finish result; it
 * rejects a null manager and adds no behaviour of its own.
 */
package welritec.flow;

import kotlin.jvm.internal.Intrinsics;

public final class ResultResolver {
    public final WelritecStateManagerImpl stateManager;

    public ResultResolver(WelritecStateManagerImpl welritecStateManagerImpl) {
        Intrinsics.checkNotNullParameter(welritecStateManagerImpl, "welritecStateManager");
        this.stateManager = welritecStateManagerImpl;
    }
}
