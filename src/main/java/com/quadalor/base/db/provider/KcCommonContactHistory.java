package com.quadalor.base.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import com.quadalor.item.KcContactItem;

import java.util.ArrayList;

/**
 * 常用联系人（收藏）记录，存在本地 SQLite 库里，按联系人ID记。
 * 增删的结果通过 handler 发回：MSG_INSERTED、MSG_DELETED。
 */
public class KcCommonContactHistory extends SQLiteOpenHelper {
	public static final int MSG_INSERTED = 500;
	public static final int MSG_DELETED = 501;
	private static final String TABLE = "common_contact";

	/**
	 * Private: only the static methods open a helper, and each closes it before returning.
	 */
	private KcCommonContactHistory(Context context) {
		super(context, "kc_common_contact.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// contact_id is the primary key, so each contact is stored once.
		db.execSQL("CREATE TABLE " + TABLE + " (contact_id TEXT PRIMARY KEY, time INTEGER)");
	}

	/**
	 * The schema is at version 1. Raising the version without code here leaves the table
	 * unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static synchronized void insertContact(ArrayList<KcContactItem> list, Handler handler, Context context) {
		KcCommonContactHistory helper = new KcCommonContactHistory(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		for (KcContactItem item : list) {
			ContentValues values = new ContentValues();
			values.put("contact_id", item.contactId);
			values.put("time", System.currentTimeMillis());
			// REPLACE on an existing contact_id renews its time, which moves it to the front of
			// selectContactIds.
			db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		}
		helper.close();
		// The message is sent after the database is closed, and it is sent even when list is
		// empty.
		if (handler != null) {
			handler.sendEmptyMessage(MSG_INSERTED);
		}
	}

	public static synchronized void deleteContact(String contactId, Handler handler, Context context) {
		KcCommonContactHistory helper = new KcCommonContactHistory(context);
		helper.getWritableDatabase().delete(TABLE, "contact_id=?", new String[] { contactId });
		helper.close();
		if (handler != null) {
			handler.sendEmptyMessage(MSG_DELETED);
		}
	}

	/** 所有常用联系人的ID，最近加入的在前 */
	public static synchronized ArrayList<String> selectContactIds(Context context) {
		ArrayList<String> ids = new ArrayList<String>();
		KcCommonContactHistory helper = new KcCommonContactHistory(context);
		Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[] { "contact_id" }, null, null, null, null, "time DESC");
		while (cursor.moveToNext()) {
			ids.add(cursor.getString(0));
		}
		cursor.close();
		helper.close();
		return ids;
	}
}
