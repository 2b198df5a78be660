/*
 * Zero-argument Kotlin function object; the superclass gets arity 0 to match Function0, and the
 * protected constructor limits creation to this package.
 */
package ru.rustore.sdk.metrics.internal;

public final class PendingSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    protected PendingSupplier() {
        super(0);
    }

    @Override // U5.a_2
    public final Object invoke() {
        throw null;
    }
}
