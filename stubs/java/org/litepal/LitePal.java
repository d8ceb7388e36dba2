/*
 * Stand-in for LitePal (not served by any registry reached here): a small working replacement
 * over Android's SQLite. LitePal.initialize hands it the context whose database it uses.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public class LitePal {

    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<String> tables = new HashSet<>();

    /** Called once from Application.onCreate; a new context starts on its own database. */
    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
        database = null;
        tables.clear();
    }

    /**
     * The database, with the table of the given name made first if it is not there yet.
     * columnsSql lists the table's columns after its id, for CREATE TABLE.
     */
    public static synchronized SQLiteDatabase getDatabase(String table, String columnsSql) {
        if (database == null) {
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        if (tables.add(table)) {
            database.execSQL("CREATE TABLE IF NOT EXISTS " + table
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT" + columnsSql + ")");
        }
        return database;
    }
}
