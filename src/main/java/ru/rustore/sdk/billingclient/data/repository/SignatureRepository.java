/*
 * Wraps a SignatureDataSource. It rejects a null source at construction and exposes it through a
 * public final field, with no other behavior.
 */
package ru.rustore.sdk.billingclient.data.repository;

import ru.rustore.sdk.billingclient.data.datasource.SignatureDataSource;

import kotlin.jvm.internal.Intrinsics;

public final class SignatureRepository {
    public final SignatureDataSource dataSource;

    public SignatureRepository(SignatureDataSource dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }
}
