/*
 * Base for payment states that carry product flow arguments; onError copies those arguments into a
 * FailedState.
 */
package welritec.flow;

import state.PaymentResultState;

public abstract class FlowState extends PaymentResultState {
    public abstract ProductFlowArgs getFlowArgs();
}
