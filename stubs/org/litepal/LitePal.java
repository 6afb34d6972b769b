/*
 * Stand-in for LitePal's entry point: keeps the application context and opens the app's SQLite
 * database (litepal.db) that DataSupport models are stored in.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {

    private static final String DB_NAME = "litepal.db";
    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /** 打开数据库 (once); initialize must have been called */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(context) was not called");
            }
            context.getDatabasePath(DB_NAME).getParentFile().mkdirs();
            database = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DB_NAME), null);
        }
        return database;
    }
}
