package com.ralrino.v30;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * 游戏信息的本地数据库，以appid为键
 */
public class GameInfoDBService {
	private final Context context;

	private GameInfoDBService(Context context) {
		this.context = context;
	}

	public static GameInfoDBService getInstance(Context context) {
		// Each call builds a new instance that shares nothing but the Context.
		return new GameInfoDBService(context);
	}

	/** 保存应用列表，替换同一appid的旧记录 */
	public void saveGameInfoList(List<GameInfoEntity> list) {
		SQLiteDatabase db = open();
		// The whole list is written in one transaction, so a failure partway writes no rows.
		// replace overwrites any row with the same appid.
		db.beginTransaction();
		try {
			for (GameInfoEntity e : list) {
				db.replace("ug_gameinfo", null, values(e));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			// Every method opens its own connection and closes it before returning.
			db.close();
		}
	}

	public void updateGameInfo(GameInfoEntity e) {
		SQLiteDatabase db = open();
		try {
			db.replace("ug_gameinfo", null, values(e));
		} finally {
			db.close();
		}
	}

	private SQLiteDatabase open() {
		SQLiteDatabase db = context.openOrCreateDatabase("ug_gameinfo.db", Context.MODE_PRIVATE, null);
		// Running this on every open creates the table on first use. "if not exists" makes later
		// runs harmless.
		db.execSQL("create table if not exists ug_gameinfo(appid text primary key,id text,packagename text,versionname text,versioncode integer,filesize text,score text,channelid text,appstate integer)");
		return db;
	}

	private ContentValues values(GameInfoEntity e) {
		ContentValues v = new ContentValues();
		v.put("appid", e.appId);
		v.put("id", e.id);
		v.put("packagename", e.packageName);
		v.put("versionname", e.versionName);
		v.put("versioncode", e.versionCode);
		v.put("filesize", e.fileSize);
		v.put("score", e.score);
		v.put("channelid", e.channelId);
		v.put("appstate", e.getAppState());
		return v;
	}
}
