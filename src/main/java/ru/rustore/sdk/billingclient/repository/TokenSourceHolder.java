/*
 * Stores the SdkInfo argument as tokenSource and checks none of its arguments for null.
 */
package ru.rustore.sdk.billingclient.repository;

import ru.rustore.sdk.billingclient.datasource.EmptyHolder;
import ru.rustore.sdk.billingclient.data.ProductDataSource;
import ru.rustore.sdk.billingclient.data.SdkInfo;

public final class TokenSourceHolder {

    public final SdkInfo tokenSource;

    /**
     * EmptyHolder here is the one from the datasource package, not the repository package's class
     * of the same name.
     */
    public TokenSourceHolder(SdkInfo tokenSource, ProductDataSource remoteProductApi, EmptyHolder paging) {
        this.tokenSource = tokenSource;
    }
}
