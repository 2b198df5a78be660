/*
 * A field-less payment state shared as one instance; finishWith reports no finish result for it.
 */
package welritec.flow;

import state.PaymentResultState;

public final class ClosedState extends PaymentResultState {
    public static final ClosedState instance = new ClosedState();
}
