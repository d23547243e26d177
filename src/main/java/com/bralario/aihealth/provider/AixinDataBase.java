/*
 * Holds the table and column names for the stored reminder messages. MessageColums implements
 * BaseColumns, which adds the standard _ID and _COUNT names. The table built from these names uses
 * its own "id" column instead.
 */
package com.bralario.aihealth.provider;

import android.provider.BaseColumns;

/**
 * 
 * @ClassName: AixinDataBase
 * @Description:保持医嘱提醒通知值
 */
public final class AixinDataBase {

	public static class MessageColums implements BaseColumns {
		public static final String TABLE_NAME = "message";
		public static final String COLUMN_NAME_ID = "id";
		public static final String COLUMN_NAME_CUSTOMERID = "customerId";
		public static final String COLUMN_NAME_CONTENT = "content";
		public static final String COLUMN_NAME_DES = "description";
		public static final String COLUMN_NAME_NOTICETIME = "noticeTime";
		public static final String COLUMN_NAME_DEVICETOKEN = "devicetoken";
		public static final String COLUMN_NAME_ISLOOK = "islook";
		public static final String COLUMN_NAME_ISSUCCESS = "issuccess";
	}
}
