/*
 * A zero-argument function that builds a message only when it is invoked, naming an operation and
 * the state it could not switch from. A kind of 0 names updateWithError, 1 names
 * updateWithOrderId, and any other value names updateWithProductPurchase.
 */
package welritec.flow;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import state.PaymentResultState;

public final class InvalidTransitionMessage extends Lambda implements Function0 {
    public final PaymentResultState state;
    public final int kind;

    public InvalidTransitionMessage(PaymentResultState state, int kind) {
        super(0);
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return "updateWithError: trying to switch from invalid state " + state;
            case 1:
                return "updateWithOrderId: trying to switch from invalid state " + state;
            default:
                return "updateWithProductPurchase: trying to switch from invalid state " + state;
        }
    }
}
