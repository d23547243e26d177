/*
 * Opens the local message database and leaves the table schema to MessageManager: it creates the
 * table on first open, and on any version change it drops the table and creates it again, so
 * stored messages are lost on an upgrade. tabIsExist asks SQLite's own catalogue whether a table
 * is present.
 */
package com.bralario.aihealth.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the local message database; its table is made and dropped by MessageManager.
 */
public class MessageSQLiteOpenHelper extends SQLiteOpenHelper {
    private final MessageManager manager = new MessageManager();

    public MessageSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        manager.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        manager.dropTable(db, oldVersion, newVersion);
        manager.createTable(db);
    }

    /** Whether the database holds a table of that name. */
    public boolean tabIsExist(String tableName) {
        // The name is bound as a parameter. Opening the readable database may first run onCreate
        // or onUpgrade.
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{tableName});
        try {
            // A count of 0, or no row at all, gives false.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }
}
