/*
 * Holds the suspended state of a StoreVersionLoader.fetchStoreVersion call, meaning its last
 * result and a label, and re-enters that method when resumed.
 */
package ru.rustore.sdk.billingclient.data;

@N5.e_2(c = "ru.rustore.sdk.billingclient.impl.data.datasource.StoreVersionDataSource", f = "StoreVersionDataSource.kt", l = 12, m = "get")
public final class StoreVersionDataSourceContinuation extends N5.c_2 {
    public Object result;
    public int labelState;
    public final StoreVersionLoader dataSource;

    public StoreVersionDataSourceContinuation(StoreVersionLoader loader, N5.c_2 continuation) {
        super(continuation);
        this.dataSource = loader;
    }

    @Override
    public final Object l(Object obj) {
        this.result = obj;
        // ORing with Integer.MIN_VALUE sets only the sign bit and keeps the lower bits, so a
        // labelState of 1 becomes 0x80000001.
        this.labelState |= Integer.MIN_VALUE;
        StoreVersionLoader storeVersionLoader = this.dataSource;
        return storeVersionLoader.fetchStoreVersion(this);
    }
}
