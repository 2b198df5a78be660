/*
 * Takes a TimeDataSource at construction, rejects null, and keeps no reference to it.
 */
package ru.rustore.sdk.billingclient.data.repository;

import ru.rustore.sdk.billingclient.data.datasource.TimeDataSource;

import support.Checks;

public final class TimeRepository {
    public TimeRepository(TimeDataSource dataSource) {
        Checks.checkNotNullParameter(dataSource, "dataSource");
    }
}
