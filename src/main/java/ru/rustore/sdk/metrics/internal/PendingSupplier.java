package ru.rustore.sdk.metrics.internal;

public final class PendingSupplier extends V5.j_2 implements U5.a_2 {
    protected PendingSupplier() {
        super(0);
    }

    @Override // U5.a_2
    public final Object a() {
        throw null;
    }
}
