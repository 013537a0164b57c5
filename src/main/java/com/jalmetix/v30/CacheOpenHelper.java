package com.jalmetix.v30;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 广告缓存数据库的建表
 */
public class CacheOpenHelper extends SQLiteOpenHelper {
	/** 列表项与升级列表共用的列 */
	private static final String ITEM_COLS = "(reqid text,adid text,appicon text,appname text,slogan text,applink text,appsize text,appstar text,admodtime text,apppackagename text,appversion text,appcode integer,menuid text,itemtype text,adclicktype text,appdownloadnum text,setupstatus integer,createtime text,score text)";
	/** 收藏与详情共用的列 */
	private static final String STORE_COLS = "(reqid text,adid text,appicon text,appname text,applink text,appsize text,appstar text,admodtime text,apppackagename text,appversion text,appcode integer,parentid text,createtime text,content text,imageurl text,appdevelop text,appshare text,appdownloadnum text,itemtype text)";

	/**
	 * Version 1. If this number is raised, the empty onUpgrade runs and existing tables keep their
	 * old columns.
	 */
	public CacheOpenHelper(Context context) {
		super(context, "jzad_30_cache.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the database file does not exist yet. Each constant begins with
		// "(", so it is appended directly after the table name.
		db.execSQL("create table jzad_30_cache_item" + ITEM_COLS);
		// The update table uses exactly the same columns as the item table, and the two must stay
		// in step.
		db.execSQL("create table jzad_30_cache_update" + ITEM_COLS);
		db.execSQL("create table jzad_30_cache_store" + STORE_COLS);
		// The detail table uses exactly the same columns as the store table.
		db.execSQL("create table jzad_30_cache_detail" + STORE_COLS);
		db.execSQL("create table jzad_30_filedown(downpath text,threadid integer,position integer,downloadsize integer,filesize integer,filename text,setupstatus integer,reqid text,adid text,appicon text,appname text,slogan text,appstar text,apppackagename text,appversion text,appcode integer,menuid text,appdownloadnum text,clicktype text,admodtime text,createtime text)");
		db.execSQL("create table jzad_30_cache_menu(reqid text,menuid text,menuicon text,menuicondown text,menuname text,menutype text,menuorderno integer,menuparentid text,createtime text)");
		db.execSQL("create table jzad_30_cache_comment(adid text,averstar text,datasize text,name text,time text,star text,content text,createtime text)");
		db.execSQL("create table jzad_30_cache_recomment(adid text,star text,content text,createtime text)");
		db.execSQL("create table jzad_30_cache_dfkeys(keyid text,key text,appicon text,slogan text,itemtype text,menuid text,createtime text)");
		// Only the push table has a key, an autoincrement indexno. The other tables accept
		// duplicate rows.
		db.execSQL("create table jzad_30_cache_push(indexno integer primary key autoincrement,reqid text,adid text,appicon text,appname text,slogan text,applink text,appsize text,admodtime text,apppackagename text,appversion text,appcode integer,menuid text,bigicon text,biglink text,content text,appdevelop text,imageurl text,adclicktype text,appicontype text,clearflag integer,clickflag integer,voiceflag integer,gaping integer,setupstatus integer,createtime text)");
		db.execSQL("create table jzad_30_send_click_log(reqid text,adid text,menuid text,clicktype text,clickstatus text,createtime text)");
		db.execSQL("create table jzad_30_send_show_log(reqid text,adid text,menuid text,showtype text,showstatus text,createtime text)");
		db.execSQL("create table jzad_30_send_share_log(reqid text,adid text,menuid text,shareid text,sharetype text,createtime text)");
		db.execSQL("create table jzad_30_send_useroper_log(opertype text,operapppackagename text,operappname text,operappversion text,operappcode text,createtime text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
