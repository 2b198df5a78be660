package ru.rustore.sdk.metrics.internal;

public final class PendingSupplierW extends V5.j_2 implements U5.a_2 {
    protected PendingSupplierW() {
        super(0);
    }

    @Override // U5.a_2
    public final Object a() {
        throw null;
    }
}
