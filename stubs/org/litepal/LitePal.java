/*
 * Stand-in: a small working replacement for the LitePal ORM's database holder, written for this
 * app from its callers. Not the real library.
 *
 * The app's Application class calls LitePal.initialize(context) once in onCreate. If it never
 * does, the database is opened in the current application's context (looked up through
 * android.app.ActivityThread), so a missing call does not crash.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

public class LitePal {

    /** Name of the one database file, in the app's databases folder. */
    public static final String DATABASE_NAME = "litepal.db";

    private static Context context;
    private static Context openContext;
    private static SQLiteOpenHelper helper;
    private static SQLiteDatabase database;
    private static final Set<String> checkedTables = new HashSet<>();

    /** Gives the database its context; call once from Application.onCreate. */
    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        close();
    }

    /** The open database (opened on first use). Used by org.litepal.crud.DataSupport. */
    public static synchronized SQLiteDatabase getDatabase() {
        Context ctx = context != null ? context : currentApplication();
        if (ctx == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        if (database == null || !database.isOpen() || ctx != openContext) {
            close();
            helper = new SQLiteOpenHelper(ctx, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are made on first use of each model class.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            database = helper.getWritableDatabase();
            openContext = ctx;
        }
        return database;
    }

    /** True once the table has been made or checked in the open database. */
    public static synchronized boolean isTableChecked(String table) {
        return checkedTables.contains(table);
    }

    public static synchronized void setTableChecked(String table) {
        checkedTables.add(table);
    }

    private static void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        database = null;
        openContext = null;
        checkedTables.clear();
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
