/*
 * The shared field-less state that the manager starts in and that finishWith resets to.
 */
package welritec.flow;

import state.PaymentResultState;

public final class InitialState extends PaymentResultState {
    public static final InitialState instance = new InitialState();
}
