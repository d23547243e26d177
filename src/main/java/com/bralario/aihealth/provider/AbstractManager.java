/*
 * Base for per-table helpers: subclasses create and drop their table and map rows to objects.
 * insertData returns null unless a subclass overrides it.
 */
package com.bralario.aihealth.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class AbstractManager<T> {
	public abstract void createTable(SQLiteDatabase db);

	public abstract void dropTable(SQLiteDatabase db, int oldVersion,
			int newVersion);

	public ContentValues insertData(T t) {
		return null;
	}
	
	public abstract T convertData(Cursor cursor);
}
