/*
 * Supplies EventDatabase with its helper's writable database, turning on write-ahead logging
 * before returning it.
 */
package ru.rustore.sdk.metrics.internal;

import android.database.sqlite.SQLiteDatabase;

public final class WritableDatabaseSupplier extends V5.j_2 implements U5.a_2 {
    public final EventDatabase database;

    public WritableDatabaseSupplier(EventDatabase eventDatabase) {
        super(0);
        this.database = eventDatabase;
    }

    @Override // U5.a_2
    public final Object a() {
        SQLiteDatabase writableDatabase = this.database.helper.getWritableDatabase();
        // The boolean result is ignored, so a database that cannot switch modes is returned as it
        // was.
        writableDatabase.enableWriteAheadLogging();
        return writableDatabase;
    }
}
