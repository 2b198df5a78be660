/*
 * Holds the default backend URL data source for the billing client, and rejects a null one when it
 * is constructed.
 */
package ru.rustore.sdk.billingclient.repository;

import kotlin.jvm.internal.Intrinsics;
import ru.rustore.sdk.billingclient.data.DefaultBackendUrlDataSource;

public final class BackendUrlRepository {

    public final DefaultBackendUrlDataSource defaultBackendUrlDataSource;

    public BackendUrlRepository(DefaultBackendUrlDataSource defaultBackendUrlDataSource) {
        // Throws a null-parameter exception that names the argument, so the field is never null
        // after construction.
        Intrinsics.checkNotNullParameter(defaultBackendUrlDataSource, "defaultBackendUrlDataSource");
        this.defaultBackendUrlDataSource = defaultBackendUrlDataSource;
    }
}
