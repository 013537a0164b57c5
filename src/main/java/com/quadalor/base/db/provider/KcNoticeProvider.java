package com.quadalor.base.db.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 通知表 content://{projectAUTHORITY}/notice，NoticeUtil 通过它保存、读取、标记和删除通知；
 * 通话记录表 content://{projectAUTHORITY}/phonecallhistory，KcCoreService 通过它保存、读取和删除通话记录。
 * 表名取自URI的第一段。
 */
public class KcNoticeProvider extends ContentProvider {
	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		// Both tables are created only in onCreate of version 1. Adding a table needs a version
		// bump and code in onUpgrade.
		helper = new SQLiteOpenHelper(getContext(), "kc_notice.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE notice (_id INTEGER PRIMARY KEY AUTOINCREMENT, messageid TEXT,"
						+ " messagebody TEXT, messagetype TEXT, messagetitle TEXT, messagetime TEXT, messagelink TEXT,"
						+ " messagebuttontext TEXT, messagelinktype TEXT)");
				db.execSQL("CREATE TABLE phonecallhistory (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT,"
						+ " date INTEGER, duration TEXT, type TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The first path segment is used as the table name, so only notice and phonecallhistory
		// paths name a table that exists.
		return helper.getReadableDatabase().query(uri.getPathSegments().get(0), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The new row ID is appended to the URI; a failed insert gives -1, as in .../notice/-1.
		return Uri.withAppendedPath(uri, String.valueOf(helper.getWritableDatabase().insert(uri.getPathSegments().get(0), null, values)));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().delete(uri.getPathSegments().get(0), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return helper.getWritableDatabase().update(uri.getPathSegments().get(0), values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		// No MIME types are declared.
		return null;
	}
}
