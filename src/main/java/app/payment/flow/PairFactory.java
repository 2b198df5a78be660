/*
 * Function reference to ValuePair's two-argument constructor, used to pair the selected
 * PaymentMethod with a Purchase; the arity of 3 counts the trailing continuation, which invoke
 * casts but never uses.
 */
package app.payment.flow;

import base.ValuePair;

import continuation.Continuation;

import functions.Function3;

import internal.CallableRef;
import internal.FunctionRef;

import paymethods.PaymentMethod;

import purchases.Purchase;

public final class PairFactory extends FunctionRef implements Function3 {
    public static final PairFactory PAIR_FACTORY = new PairFactory(3, ValuePair.class, CallableRef.NO_RECEIVER, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V");

    public PairFactory(int arity, Class owner, Object receiver, String name, String signature) {
        super(arity, owner, receiver, name, signature);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        PaymentMethod paymentMethod = (PaymentMethod) obj;
        Purchase purchase = (Purchase) obj2;
        Continuation continuation = (Continuation) obj3;
        // ProfileRequestCollector reads first as the method and second as the purchase, so this
        // order must stay as it is.
        return new ValuePair(paymentMethod, purchase);
    }
}
