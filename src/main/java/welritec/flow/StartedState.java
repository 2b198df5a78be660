/*
 * Flow state before an invoice exists, holding only the product flow arguments and comparing by
 * them. finishWith reports it as an error with the order and product ids, and onError replaces it
 * with a FailedState.
 */
package welritec.flow;

import kotlin.jvm.internal.Intrinsics;

public final class StartedState extends FlowState {
    public final ProductFlowArgs flowArgs;

    public StartedState(ProductFlowArgs flowArgs) {
        this.flowArgs = flowArgs;
    }

    @Override
    public final ProductFlowArgs getFlowArgs() {
        return this.flowArgs;
    }

    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StartedState)) return false;
        StartedState startedState = (StartedState) o;
        if (!Intrinsics.areEqual(this.flowArgs, startedState.flowArgs)) return false;
        return true;
    }

    public final int hashCode() {
        return this.flowArgs.hashCode();
    }

    public final String toString() {
        return "Started(flowArgs=" + this.flowArgs + ")";
    }
}
