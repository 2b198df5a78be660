/*
 * Opens the SQLite file work.db at version 1 through one shared helper, creating an events table
 * of type and id on first use.
 */
package app.reminder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenvalia.ProfReminder.Service_Reminder;

public final class WorkDatabase extends SQLiteOpenHelper {
    /**
     * Created lazily on the first getInstance call with the application context, so the helper
     * holds no reference to the service.
     */
    public static WorkDatabase instance;

    public static WorkDatabase getInstance(Service_Reminder context) {
        if (instance == null)
            instance = new WorkDatabase(context.getApplicationContext(), "work.db", null, 1);
        return instance;
    }

    public WorkDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table events(type integer, id text);");
    }

    /**
     * Empty because the version is fixed at 1, so no upgrade step exists.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase x, int y, int z) {}
}
