/*
 * Stateless one-argument function, shared through INSTANCE, that casts its argument to
 * UnknownPaymentResult and builds the returned value from that result's value.
 */
package ru.rustore.sdk.metrics.internal;

public final class QuoteWrapper extends V5.j_2 implements U5.l_2 {
    public static final QuoteWrapper INSTANCE = new QuoteWrapper();

    public QuoteWrapper() {
        super(1);
    }

    @Override // U5.l_2
    public final Object h(Object obj) {
        UnknownPaymentResult result = (UnknownPaymentResult) obj;
        V5.i_2.e(result, "it");
        // The builder starts with a single quote, and a second quote character is passed after the
        // value.
        return A.c_2.h(new StringBuilder("'"), result.value, '\'');
    }
}
