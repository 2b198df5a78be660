package app.payment.flow;

import paymethods.PaymentMethod;

// Maps PaymentMethod ordinals to the case labels used by switches over the enum.
public abstract class PaymentMethodOrdinals {
    public static final int[] ORDINALS;

    static {
        // The enum must have at least six constants, or the assignments below throw during class
        // initialisation. Ordinals without an entry stay 0.
        int[] iArr = new int[PaymentMethod.values().length];
        iArr[1] = 1;
        iArr[3] = 2;
        iArr[5] = 3;
        iArr[0] = 4;
        iArr[2] = 5;
        iArr[4] = 6;
        ORDINALS = iArr;
    }
}
