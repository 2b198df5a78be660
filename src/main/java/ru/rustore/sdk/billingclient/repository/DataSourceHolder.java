/*
 * Wraps a StoreVersionProvider2 in a final field without a null check, so dataSource may be null.
 */
package ru.rustore.sdk.billingclient.repository;

import ru.rustore.sdk.billingclient.data.StoreVersionProvider2;

public final class DataSourceHolder {

    public final StoreVersionProvider2 dataSource;

    public DataSourceHolder(StoreVersionProvider2 dataSource) {
        this.dataSource = dataSource;
    }
}
