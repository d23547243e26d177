/*
 * Creates and drops the message table and converts between NotifyMessage objects and its rows.
 * insertData keys every value by column name, so its order does not matter. convertData reads
 * columns by position, so it depends on the column order set in createTable.
 */
package com.bralario.aihealth.provider;

import static com.bralario.aihealth.provider.AixinDataBase.MessageColums.COLUMN_NAME_CONTENT;
import static com.bralario.aihealth.provider.AixinDataBase.MessageColums.COLUMN_NAME_CUSTOMERID;
import static com.bralario.aihealth.provider.AixinDataBase.MessageColums.COLUMN_NAME_DES;
import static com.bralario.aihealth.provider.AixinDataBase.MessageColums.COLUMN_NAME_DEVICETOKEN;
import static com.bralario.aihealth.provider.AixinDataBase.MessageColums.COLUMN_NAME_ID;
import static com.bralario.aihealth.provider.AixinDataBase.MessageColums.COLUMN_NAME_ISLOOK;
import static com.bralario.aihealth.provider.AixinDataBase.MessageColums.COLUMN_NAME_ISSUCCESS;
import static com.bralario.aihealth.provider.AixinDataBase.MessageColums.COLUMN_NAME_NOTICETIME;
import static com.bralario.aihealth.provider.AixinDataBase.MessageColums.TABLE_NAME;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bralario.aihealth.javabean.NotifyMessage;

/**
 * 
 * @ClassName: MessageManager
 * @Description: 提醒参数保存的值
 */
public class MessageManager extends AbstractManager<NotifyMessage> {

	@Override
	public void createTable(SQLiteDatabase db) {
		// Columns in order are id as integer, then customerId, content, description, noticeTime,
		// devicetoken, islook and issuccess, all as text. There is no PRIMARY KEY or UNIQUE
		// constraint, so the table accepts duplicate ids.
		String CreateTable_Message = "CREATE TABLE " + TABLE_NAME + "("
				+ COLUMN_NAME_ID + " integer" + ", " + COLUMN_NAME_CUSTOMERID
				+ " text" + ", " + COLUMN_NAME_CONTENT + " text" + ", "
				+ COLUMN_NAME_DES + " text" + ", " + COLUMN_NAME_NOTICETIME
				+ " text" + ", " + COLUMN_NAME_DEVICETOKEN + " text" + ", "
				+ COLUMN_NAME_ISLOOK + " text" + ", " + COLUMN_NAME_ISSUCCESS
				+ " text" + ")";
		db.execSQL(CreateTable_Message);
	}

	@Override
	public void dropTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the table whatever the version numbers are. IF EXISTS keeps it from failing when
		// the table is absent.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
	}

	/**
	 * notificationmessage的值
	 */
	@Override
	public ContentValues insertData(NotifyMessage notifyMessage) {
		// The returned values cover all eight columns; the insert itself is left to the caller.
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_ID, notifyMessage.getId());
		values.put(COLUMN_NAME_CONTENT, notifyMessage.getContent());
		values.put(COLUMN_NAME_CUSTOMERID, notifyMessage.getCustomerId());
		values.put(COLUMN_NAME_DES, notifyMessage.getDescription());
		values.put(COLUMN_NAME_DEVICETOKEN, notifyMessage.getDeviceToken());
		values.put(COLUMN_NAME_NOTICETIME, notifyMessage.getNoticetime());
		values.put(COLUMN_NAME_ISLOOK, notifyMessage.getIslook());
		values.put(COLUMN_NAME_ISSUCCESS, notifyMessage.getIsSuccess());
		return values;
	}

	@Override
	public NotifyMessage convertData(Cursor cursor) {
		NotifyMessage notifyMessage = new NotifyMessage();
		// The cursor must return all eight columns in table order, as a SELECT * does: index 0 is
		// id, 1 customerId, 4 noticeTime and 7 issuccess. A projection in any other order would
		// put values into the wrong fields.
		notifyMessage.setId(cursor.getInt(0));
		notifyMessage.setCustomerId(cursor.getString(1));
		notifyMessage.setContent(cursor.getString(2));
		notifyMessage.setDescription(cursor.getString(3));
		notifyMessage.setNoticetime(cursor.getString(4));
		notifyMessage.setDeviceToken(cursor.getString(5));
		notifyMessage.setIslook(cursor.getString(6));
		notifyMessage.setIsSuccess(cursor.getString(7));
		return notifyMessage;
	}

}
