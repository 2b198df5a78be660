/*
 * Keeps the database helper and obtains its SQLite database through WritableDatabaseSupplier.
 * getDatabase returns that database, cast from the stored holder's value.
 */
package ru.rustore.sdk.metrics.internal;

import android.database.sqlite.SQLiteDatabase;

public final class EventDatabase {
    public final ListItem helper;
    public final H5.k_2 lazyDatabase;

    public final SQLiteDatabase getDatabase() {
        return (SQLiteDatabase) this.lazyDatabase.getValue();
    }

    public EventDatabase(ListItem listItem,
                         NoOpListener failPayment) {
        this.helper = listItem;
        this.lazyDatabase = H5.a_2.d(new WritableDatabaseSupplier(this));
    }
}
