package com.quadalor.base.db.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quadalor.item.KcMoreAppItem;
import com.quadalor.item.KcMoreAppItemList;

import java.util.ArrayList;

/**
 * 更多页应用的本地库：每行一个应用，带所属分类的ID、名称和头图。
 * selectMoreApp 读出后按分类放进 KcMoreAppList。
 */
public class KcMoreApp extends SQLiteOpenHelper {
	private static final String TABLE = "more_app";

	/** 最近一次 selectMoreApp 读出的分类 */
	public static ArrayList<KcMoreAppItemList> KcMoreAppList = new ArrayList<KcMoreAppItemList>();

	private KcMoreApp(Context context) {
		super(context, "kc_more_app.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, list_id INTEGER, list_name TEXT,"
				+ " list_img TEXT, name TEXT, icon TEXT, type TEXT, target TEXT, down_url TEXT, pkg_version TEXT,"
				+ " des TEXT, tips TEXT, tips_image TEXT, tips_image_type TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static synchronized void selectMoreApp(Context context) {
		ArrayList<KcMoreAppItemList> lists = new ArrayList<KcMoreAppItemList>();
		KcMoreApp helper = new KcMoreApp(context);
		// Ordering by list_id, then _id, keeps each category's rows together and in insertion
		// order; the grouping below depends on it.
		Cursor c = helper.getReadableDatabase().query(TABLE, null, null, null, null, null, "list_id, _id");
		KcMoreAppItemList list = null;
		int listId = 0;
		while (c.moveToNext()) {
			// A new category starts whenever list_id changes; its name and image come from its
			// first row.
			if (list == null || c.getInt(1) != listId) {
				listId = c.getInt(1);
				list = new KcMoreAppItemList();
				list.setId(listId);
				list.setName(c.getString(2));
				list.setImage(c.getString(3));
				lists.add(list);
			}
			// Columns 4 to 13 map in order to name, icon, type, target, down_url, pkg_version,
			// des, tips, tips_image and tips_image_type.
			list.getItems().add(new KcMoreAppItem(c.getString(4), c.getString(5), c.getString(6), c.getString(7),
					c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13)));
		}
		c.close();
		helper.close();
		// The list is built locally and assigned only at the end, so the shared field is never
		// filled in place.
		KcMoreAppList = lists;
	}

	/** 点过的应用不再显示角标 */
	public static synchronized void updateMoreApp(Context context, String target) {
		KcMoreApp helper = new KcMoreApp(context);
		ContentValues values = new ContentValues();
		// Only "y" shows the badge. The change applies to every row with this target, across all
		// categories.
		values.put("tips_image", "n");
		helper.getWritableDatabase().update(TABLE, values, "target=?", new String[] { target });
		helper.close();
	}
}
