package com.quadalor.base.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 用户动作记录（打开了哪个链接），存在SQLite中，由 NoticeUtil.uploadActions 上传
 */
public class KcAction {

	private static SQLiteDatabase open(Context context) {
		// The database is opened and closed on every call. The table is created if missing so that
		// the first call works.
		SQLiteDatabase db = context.openOrCreateDatabase("kc_action.db", Context.MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS action (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " type INTEGER, target TEXT, time TEXT, state TEXT)");
		return db;
	}

	public static synchronized void insertAction(int type, String target, String time, String state, Context context) {
		ContentValues values = new ContentValues();
		values.put("type", type);
		values.put("target", target);
		values.put("time", time);
		values.put("state", state);
		SQLiteDatabase db = open(context);
		db.insert("action", null, values);
		db.close();
	}

	/** 取出全部动作（取出后删除），每条为 类型|目标|时间|状态，以逗号分隔；没有时返回null */
	public static synchronized String selectActionList(Context context) {
		SQLiteDatabase db = open(context);
		Cursor c = db.query("action", new String[] { "_id", "type", "target", "time", "state" }, null, null, null,
				null, "_id");
		StringBuilder sb = new StringBuilder();
		long last = 0;
		while (c.moveToNext()) {
			if (sb.length() > 0)
				sb.append(',');
			sb.append(c.getInt(1)).append('|').append(c.getString(2)).append('|').append(c.getString(3)).append('|')
					.append(c.getString(4));
			last = c.getLong(0);
		}
		c.close();
		// Deletes up to the last _id read; with no rows last stays 0 and nothing is deleted.
		db.delete("action", "_id<=?", new String[] { String.valueOf(last) });
		db.close();
		return sb.length() == 0 ? null : sb.toString();
	}
}
