/*
 * Keeps a local SQLite cache for an ad storefront: menus, listed items, detail pages, comments, a
 * saved store list, update and push lists, key lists, outgoing log queues, and the progress of
 * multi-threaded downloads. Every method gets a database from the shared CacheOpenHelper, runs its
 * SQL and closes that database in finally, so no connection is held between calls. Readers copy
 * cursor columns by position into AdItem or LogEntry objects, and most writers wrap their
 * statements in one transaction. In jzad_30_filedown, a row with threadid 0 and position 0 is a
 * download's main task, and rows with other thread ids hold per-thread positions for the same
 * downpath. Exceptions are printed and swallowed, so callers get empty collections, default values
 * or partly filled results instead of errors.
 */
package com.jalmetix.v30;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalmetix.common.component.JZADProgressBar;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告缓存数据库
 */
public class AdCacheDatabase {
	/**
	 * 数据源
	 */
	public CacheOpenHelper dbHelper;
	/**
	 * 构造函数
	 */
	public AdCacheDatabase(Context context) {
		// This one helper is shared by every method. Each call asks it for a database and closes
		// that database in its own finally block, so callers never manage connections themselves.
		dbHelper = new CacheOpenHelper(context);
	}
	/**
	 * @return 根据广告ID查询广告包名
	 */
	public String queryPackageNameByAd(String adid) {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		// "-111-" is returned when no cache item has this adid or when the query throws. If
		// several rows match, only the first one the cursor returns is used.
		String pkg = "-111-";
		try{
			mDB = dbHelper.getReadableDatabase();
			c = mDB.rawQuery("select apppackagename from jzad_30_cache_item where adid=?",new String[]{adid});
			if(c.moveToNext()) {
				pkg = c.getString(0);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			// The nested try/finally closes the database even if closing the cursor throws. The
			// same pattern recurs in every reader below.
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return pkg;
	}
	/**
	 * @return 查询下载主任务的位置信息
	 */
	public HashMap queryDownloadPositions(String downPath) {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		// The map is keyed by thread id, with the saved position as the value.
		HashMap<Integer,Integer> datas = new HashMap<Integer,Integer>();
		try {
			mDB = dbHelper.getReadableDatabase();
			// The filter requires threadid=0 and position=0, so each matching row puts 0 -> 0 and
			// later rows overwrite earlier ones. The map is therefore either empty or holds that
			// single entry, which only shows whether a main-task row exists for downPath.
			c = mDB.rawQuery("select threadid,position from jzad_30_filedown where downpath=? and threadid=0 and position=0 ",new String[]{downPath});
			while(c.moveToNext()) {
				datas.put(c.getInt(0), c.getInt(1));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return datas;
	}
	/**
	 * @return 查询多线程下载的位置信息
	 */
	public HashMap queryThreadPositions(String downPath) {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		HashMap<Integer,Integer> datas = new HashMap<Integer,Integer>();
		try {
			mDB = dbHelper.getReadableDatabase();
			// Every row for downPath is read, including the main-task row, so key 0 appears
			// whenever that row exists. When two rows share a threadid, the later one overwrites
			// the earlier. Example: rows (0,0), (1,2048) and (2,4096) give {0=0, 1=2048, 2=4096}.
			c = mDB.rawQuery("select threadid,position from jzad_30_filedown where downpath=?",new String[]{downPath});
			while(c.moveToNext()) {
				datas.put(c.getInt(0), c.getInt(1));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return datas;
	}
	/**
	 * 保存应用商店列表
	 */
	public void saveStoreList(List<AdItem> datas) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			// Rows are appended with no delete and no duplicate check. Parentid and itemtype are
			// always written as "0", and createtime comes from each item rather than from the
			// current time. An empty or null list still commits an empty transaction.
			if(datas != null && datas.size() > 0) {
				for(AdItem one : datas) {
					mDB.execSQL("insert into jzad_30_cache_store(" 
								+ "reqid,adid,appicon,appname," 
								+ "applink,appsize,appstar," 
								+ "admodtime,apppackagename," 
								+ "appversion,appcode," 
								+ "parentid," 
								+ "createtime," 
								+ "content," 
								+ "imageurl," 
								+ "appdevelop,appshare,appdownloadnum," 
								+ "itemtype) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
							new Object[]{one.getReqId(),one.getAdId(),one.getAppIcon(),one.getAppName(),
								one.getAppLink(),one.getAppSize(),one.getAppStar(),
								one.getAdmodTime(),one.getAppPackageName(),
								one.getAppVersion(),one.getAppCode(),
								"0",
								one.getCreateTime(),
								one.getContent(),
								one.getImageUrl(),
								one.getAppDevelop(),one.getAppShare(),one.getAppDownloadNum(),
								"0"});
				}
			}
			// Marking success before endTransaction is what commits. If any insert throws, the
			// catch skips this line, and endTransaction in finally rolls back every insert made by
			// this call.
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 查询应用商店列表
	 */
	public List<AdItem> queryStoreList() {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		List<AdItem> datas = new ArrayList<AdItem>();
		// The item created before the loop is replaced on every row and never added on its own, so
		// an empty table gives an empty list.
		AdItem one = new AdItem();
		try {
			mDB = dbHelper.getReadableDatabase();
			// Items come newest first. Itemtype and createtime are selected as columns 16 and 17,
			// but they are not copied into the items.
			c = mDB.rawQuery("select reqid,adid,appicon,appname,applink,appsize,appstar,admodtime,apppackagename,appversion,appcode,content,imageurl,appdevelop,appshare,appdownloadnum,itemtype,createtime from jzad_30_cache_store order by createtime desc ",new String[]{});
			while(c.moveToNext()) {
				one = new AdItem();
				one.setReqId(c.getString(0));
				one.setAdId(c.getString(1));
				one.setAppIcon(c.getString(2));
				one.setAppName(c.getString(3));
				one.setAppLink(c.getString(4));
				one.setAppSize(c.getString(5));
				one.setAppStar(c.getString(6));
				one.setAdmodTime(c.getString(7));
				one.setAppPackageName(c.getString(8));
				one.setAppVersion(c.getString(9));
				// The app code is read as a long, while the columns around it are read as strings.
				one.setAppCode(c.getLong(10));
				one.setContent(c.getString(11));
				one.setImageUrl(c.getString(12));
				one.setAppDevelop(c.getString(13));
				one.setAppShare(c.getString(14));
				one.setAppDownloadNum(c.getString(15));
				datas.add(one);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return datas;
	}
	/**
	 * 插入应用商店广告，若已收藏存在，则不插入
	 * @return 该应用是否已经收藏过，若已收藏过，则返回收藏的条数
	 */
	public int insertStoreIfAbsent(AdItem ad) {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		int ret = 0;
		try {
			mDB= dbHelper.getReadableDatabase();
			// A row counts as already saved only when both adid and applink match. The same adid
			// with a different link is inserted again.
			String sql = "select count(adid) from jzad_30_cache_store where adid=? and applink=? ";
			c = mDB.rawQuery(sql,new String[]{ad.getAdId(),ad.getAppLink()});
			while(c.moveToNext()) {
				ret = c.getInt(0);
			}
			// Example: two earlier rows with this adid and applink give ret 2, so the method
			// returns 2 and writes nothing. With ret 0 the insert runs, and the method still
			// returns 0. The return inside try still runs the finally block, which closes the
			// cursor and the database.
			if(ret > 0) {
				//该应用已收藏
				return ret;
			}else {
				//未收藏
				mDB = dbHelper.getWritableDatabase();
				mDB.beginTransaction();
				// Unlike saveStoreList, createtime here is the current time rather than the item's
				// own value. Parentid and itemtype are fixed at "0" in the same way.
				mDB.execSQL("insert into jzad_30_cache_store(" 
						+ "reqid,adid,appicon,appname," 
						+ "applink,appsize,appstar," 
						+ "admodtime,apppackagename," 
						+ "appversion,appcode," 
						+ "parentid," 
						+ "createtime," 
						+ "content," 
						+ "imageurl," 
						+ "appdevelop,appshare,appdownloadnum," 
						+ "itemtype) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
					new Object[]{ad.getReqId(),ad.getAdId(),ad.getAppIcon(),ad.getAppName(),
						ad.getAppLink(),ad.getAppSize(),ad.getAppStar(),
						ad.getAdmodTime(),ad.getAppPackageName(),
						ad.getAppVersion(),ad.getAppCode(),
						"0",
						TimeUtil.getCurrentTime(),
						ad.getContent(),
						ad.getImageUrl(),
						ad.getAppDevelop(),ad.getAppShare(),ad.getAppDownloadNum(),
						"0"});
				mDB.setTransactionSuccessful();
				mDB.endTransaction();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			c.close();
			if(mDB != null) {
				mDB.close();
			}
		}
		return ret;
	}
	/**
	 * 查询所有的下载应用，按itemtype分组
	 */
	public HashMap queryAllDownloads() {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		HashMap<String,List<AdItem>> all = new HashMap<String, List<AdItem>>();
		List<AdItem> downloadings = new ArrayList<AdItem>();
		List<AdItem> stops = new ArrayList<AdItem>();
		List<AdItem> updates = new ArrayList<AdItem>();
		AdItem one = new AdItem();
		try {
			mDB = dbHelper.getReadableDatabase();
			// Grouping by downpath gives one row per download. SQLite fills the non-aggregated
			// columns from one row of each group, so threadid here may be 0 (the main task) or a
			// thread's id. That choice decides which bucket the item lands in.
			c = mDB.rawQuery("select threadid,downpath,downloadsize,filesize,filename,setupstatus,"
					+"reqid,adid,appicon,appname,slogan,appstar,apppackagename,appversion,"
					+"appcode,menuid,appdownloadnum,admodtime from "
					+"jzad_30_filedown group by downpath order by createtime desc ",new String[]{});
			while(c.moveToNext()) {
				one = new AdItem();
				int threadid = c.getInt(0);
				//threadid为0的数据为下载任务，而非下载线程
				if(threadid == 0) {
					one.setAppLink(c.getString(1));//downpath
					one.setDownloadSize(c.getInt(2));//downloadsize
					one.setFileSize(c.getInt(3));//filesize
					// The filesize column is copied a second time, as text, into appSize, so the
					// item's size string is the byte count.
					one.setAppSize(c.getString(3));//filesize
					one.setFileName(c.getString(4));//filename
					one.setSetupStatus(c.getInt(5));//setupstatus
					one.setReqId(c.getString(6));//reqid
					one.setAdId(c.getString(7));//adid
					one.setAppIcon(c.getString(8));//appicon
					one.setAppName(c.getString(9));//appname
					one.setSlogan(c.getString(10));//slogan
					one.setAppStar(c.getString(11));//appstar
					one.setAppPackageName(c.getString(12));//apppackagename
					one.setAppVersion(c.getString(13));//appversion
					one.setAppCode(c.getLong(14));//appcode
					one.setMenuId(c.getString(15));//menuid
					one.setAppDownloadNum(c.getString(16));//appdownloadnum
					one.setAdmodTime(c.getString(17));//admodtime
					if(c.getInt(5) != 1 && c.getInt(5) != 4) {
						one.setItemType("11");
						stops.add(one);
						// The same list is put under its key on every row that reaches it. A key
						// exists in the returned map only if at least one row fell into that
						// bucket, so callers can get a missing key instead of an empty list.
						all.put("11", stops);
					}else {
						one.setItemType("10");
						updates.add(one);
						all.put("10", updates);
					}
				}else {
					one.setAppLink(c.getString(1));//downpath
					one.setDownloadSize(c.getInt(2));//downloadsize
					one.setFileSize(c.getInt(3));//filesize
					one.setAppSize(c.getString(3));//filesize
					one.setFileName(c.getString(4));//filename
					one.setSetupStatus(c.getInt(5));//setupstatus
					one.setReqId(c.getString(6));//reqid
					one.setAdId(c.getString(7));//adid
					one.setAppIcon(c.getString(8));//appicon
					one.setAppName(c.getString(9));//appname
					one.setSlogan(c.getString(10));//slogan
					one.setAppStar(c.getString(11));//appstar
					one.setAppPackageName(c.getString(12));//apppackagename
					one.setAppVersion(c.getString(13));//appversion
					one.setAppCode(c.getLong(14));//appcode
					one.setMenuId(c.getString(15));//menuid
					one.setAppDownloadNum(c.getString(16));//appdownloadnum
					one.setAdmodTime(c.getString(17));//admodtime
					// Rows from a thread get type "00" and are filled field for field the same way
					// as main-task rows.
					one.setItemType("00");
					downloadings.add(one);
					all.put("00", downloadings);
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return all;
	}
	/**
	 * 查询所有下载应用，以downpath为键
	 */
	public HashMap queryAllDownloadsMap() {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		HashMap<String,AdItem> all = new HashMap<String, AdItem>();
		AdItem one = new AdItem();
		try {
			mDB = dbHelper.getReadableDatabase();
			// There is no group by, so every main-task row and every thread row is read. The type
			// rule matches queryAllDownloads but is applied to each row before duplicates are
			// dropped.
			c = mDB.rawQuery("select threadid,downpath,downloadsize,filesize,filename,setupstatus,"
					+"reqid,adid,appicon,appname,slogan,appstar,apppackagename,appversion,"
					+"appcode,menuid,appdownloadnum,admodtime from jzad_30_filedown",new String[]{});
			while(c.moveToNext()) {
				one = new AdItem();
				int threadid = c.getInt(0);
				//threadid为0的数据为下载任务，而非下载线程
				if(threadid == 0) {
					if(c.getInt(5) != 1 && c.getInt(5) != 4) {
						one.setItemType("11");
					}else {
						one.setItemType("10");
					}
				}else {
					one.setItemType("00");
				}
				
				one.setAppLink(c.getString(1));//downpath
				one.setDownloadSize(c.getInt(2));//downloadsize
				one.setFileSize(c.getInt(3));//filesize
				one.setAppSize(c.getString(3));//filesize
				one.setFileName(c.getString(4));//filename
				one.setSetupStatus(c.getInt(5));//setupstatus
				one.setReqId(c.getString(6));//reqid
				one.setAdId(c.getString(7));//adid
				one.setAppIcon(c.getString(8));//appicon
				one.setAppName(c.getString(9));//appname
				one.setSlogan(c.getString(10));//slogan
				one.setAppStar(c.getString(11));//appstar
				one.setAppPackageName(c.getString(12));//apppackagename
				one.setAppVersion(c.getString(13));//appversion
				one.setAppCode(c.getLong(14));//appcode
				one.setMenuId(c.getString(15));//menuid
				one.setAppDownloadNum(c.getString(16));//appdownloadnum
				one.setAdmodTime(c.getString(17));//admodtime
				
				//同一downpath只保留第一条记录
				if(!all.containsKey(c.getString(1))) {
					all.put(c.getString(1), one);
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return all;
	}
	/**
	 * 根据apppackagename查询单条下载记录
	 */
	public HashMap queryDownloadInfo(String packageName) {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		HashMap<String,String> data = new HashMap<String,String>();
		try {
			mDB = dbHelper.getReadableDatabase();
			// Only the main-task row (threadid 0, position 0) for this package matches; if several
			// downloads share the package, the first row returned is used. With no match the map
			// stays empty, so callers must handle missing keys. The app code is read with
			// getString and comes back as text.
			c = mDB.rawQuery("select reqid,adid,apppackagename,appversion,appcode,menuid,clicktype from jzad_30_filedown where apppackagename=? and threadid=0 and position=0 ",new String[]{packageName});
			if(c.moveToNext()) {
				data.put("reqid", c.getString(0));
				data.put("adid", c.getString(1));
				data.put("apppackagename", c.getString(2));
				data.put("appversion", c.getString(3));
				data.put("appcode", c.getString(4));
				data.put("menuid", c.getString(5));
				data.put("clicktype", c.getString(6));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return data;
	}
	/**
	 * 根据apppackagename查询单条下载记录
	 */
	public HashMap queryDownloadRecord(String packageName) {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		HashMap<String,String> data = new HashMap<String,String>();
		try {
			mDB = dbHelper.getReadableDatabase();
			// Same query and mapping as queryDownloadInfo. Each call returns a new map keyed by
			// column names.
			c = mDB.rawQuery("select reqid,adid,apppackagename,appversion,appcode,menuid,clicktype from jzad_30_filedown where apppackagename=? and threadid=0 and position=0 ",new String[]{packageName});
			if(c.moveToNext()) {
				data.put("reqid", c.getString(0));
				data.put("adid", c.getString(1));
				data.put("apppackagename", c.getString(2));
				data.put("appversion", c.getString(3));
				data.put("appcode", c.getString(4));
				data.put("menuid", c.getString(5));
				data.put("clicktype", c.getString(6));
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return data;
	}
	/**
	 * 根据downpath查询点击类型
	 */
	public String queryClickType(String downpath) {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		// "5" is returned when downpath has no rows or the query fails. When there are several
		// rows (the main task plus its threads), the last row returned wins.
		String data = "5";
		try {
			mDB = dbHelper.getReadableDatabase();
			c = mDB.rawQuery("select clicktype from jzad_30_filedown where downpath=? ",new String[]{downpath});
			while(c.moveToNext()) {
				data = c.getString(0);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return data;
	}
	/**
	 * @return 根据包名查询安装状态，多条记录时取最后一条
	 */
	public int querySetupStatus(String packageName) {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		// Rows of every kind for the package are scanned, thread rows included, and the last one
		// returned decides. A result of 0 means no row was found or the query failed.
		int status = 0;
		try {
			mDB = dbHelper.getReadableDatabase();
			c = mDB.rawQuery("select setupstatus from jzad_30_filedown where apppackagename=? ",new String[]{packageName});
			while(c.moveToNext()) {
				status = c.getInt(0);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return status;
	}
	/**
	 * 修改安装状态
	 */
	public void updateSetupStatus(String packageName,int status) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			// Only the main-task row is updated, and only when its downloadsize equals its
			// filesize. Example: 500 bytes of 1000 changes nothing, while 1000 of 1000 sets the
			// status. That row's downloadsize is written by insertDownloadTask, and
			// updateDownloadPositions changes it only for map key 0.
			mDB.execSQL("update jzad_30_filedown set setupstatus=? where apppackagename=? "
			+"and downloadsize=filesize "
			+"and threadid=0 "
			+"and position=0 ",new Object[]{status,packageName});
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 插入主任务
	 */
	public void insertDownloadTask(String downPath,int downloadSize,int fileSize,String fileName,AdItem ad,JZADProgressBar bar) {
		SQLiteDatabase mDB = null;
		//查询当前任务的点击类型
		String clickType = queryClickType(downPath);
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			String reqId = ad.getReqId();
			String adId = ad.getAdId();
			String appIcon = ad.getAppIcon();
			String appName = ad.getAppName();
			String slogan = ad.getSlogan();
			String appStar = ad.getAppStar();
			String appDownloadNum = ad.getAppDownloadNum();
			String packageName = ad.getAppPackageName();
			// When the ad carries no package name, the name held by the progress bar is stored
			// instead. The bar is only read in that case.
			if(!StringUtils.isNotEmpty(packageName)) {
				packageName = bar.getApppackagename();
			}
			String appVersion = ad.getAppVersion();
			long appCode = ad.getAppCode();
			String menuId = ad.getMenuId();
			String admodTime = ad.getAdmodTime();
			// Threadid 0 with position 0 marks this row as the main task, the pair that
			// queryDownloadPositions, queryDownloadInfo and updateSetupStatus filter on.
			// Setupstatus starts at 1. Nothing checks for an existing main row, so calling this
			// twice for one downPath adds a second one.
			mDB.execSQL("insert into jzad_30_filedown(downpath,threadid,position,downloadsize,filesize,filename,"
					+"setupstatus,reqid,adid,appicon,appname,slogan,appstar,"
					+"apppackagename,appversion,appcode,menuid,appdownloadnum,clicktype,"
					+"admodtime,createtime) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] {downPath,0,0,downloadSize,fileSize,fileName,
						1,reqId,adId,appIcon,appName,slogan,appStar,
						packageName,appVersion,appCode,menuId,appDownloadNum,clickType,
						admodTime,TimeUtil.getCurrentTime()});
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 插入子任务
	 */
	public void insertDownloadThreads(String downPath,int downloadSize,int fileSize,String fileName,ConcurrentHashMap positions,AdItem ad,JZADProgressBar bar,String clickType) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			String reqId = ad.getReqId();
			String adId = ad.getAdId();
			String appIcon = ad.getAppIcon();
			String appName = ad.getAppName();
			String slogan = ad.getSlogan();
			String appStar = ad.getAppStar();
			String appDownloadNum = ad.getAppDownloadNum();
			String packageName = ad.getAppPackageName();
			// Uses the same package-name fallback as insertDownloadTask, so main and thread rows
			// of one download carry the same name.
			if(!StringUtils.isNotEmpty(packageName)) {
				packageName = bar.getApppackagename();
			}
			String appVersion = ad.getAppVersion();
			long appCode = ad.getAppCode();
			String menuId = ad.getMenuId();
			String admodTime = ad.getAdmodTime();
			// One row is inserted per entry of positions: the key becomes threadid and the value
			// becomes position, while downloadSize, fileSize, clickType and the ad fields repeat
			// on every row. Example: {1=0, 2=524288} inserts rows with threadid 1 and 2. An entry
			// 0 -> 0 would match the main-task filters used elsewhere.
			for(Map.Entry entry : (Set<Map.Entry>) positions.entrySet()) {
				mDB.execSQL("insert into jzad_30_filedown(downpath,threadid,position,downloadsize,filesize,filename,"
						+"setupstatus,reqid,adid,appicon,appname,slogan,appstar,"
						+"apppackagename,appversion,appcode,menuid,appdownloadnum,clicktype,"
						+"admodtime,createtime) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] {downPath,entry.getKey(),entry.getValue(),downloadSize,fileSize,fileName,
							1,reqId,adId,appIcon,appName,slogan,appStar,
							packageName,appVersion,appCode,menuId,appDownloadNum,clickType,
							admodTime,TimeUtil.getCurrentTime()});
			}
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 保存位置信息
	 */
	public void updateDownloadPositions(String downPath,int downloadSize,ConcurrentHashMap position) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			// Only existing rows are updated; a thread id with no row matches nothing and is
			// skipped without error. Every updated row gets the same total downloadSize. Example:
			// {1=2048, 2=4096} with downloadSize 6144 sets each thread's position and writes 6144
			// on both rows. The main row is untouched unless the map holds key 0.
			for(Map.Entry entry : (Set<Map.Entry>) position.entrySet()) {
				mDB.execSQL("update jzad_30_filedown set position=?,downloadsize=? where downpath=? and threadid=?",
						new Object[]{entry.getValue(),downloadSize,downPath,entry.getKey()});
			}
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 查询缓存数据
	 */
	public AdResult queryHomeData() {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		Cursor c2 = null;
		Cursor c3 = null;
		AdResult data = new AdResult();
		List<AdItem> menus = new ArrayList<AdItem>();
		String firstMenuId = "";
		int i = 0;
		try {
			mDB = dbHelper.getReadableDatabase();
			//查询目录
			c = mDB.rawQuery("select reqid,menuid,menuicon,menuicondown,menuname,menutype,menuparentid,menuorderno from jzad_30_cache_menu order by menuorderno asc ",new String[]{});
			while(c.moveToNext()) {
				AdItem one = new AdItem();
				one.setReqId(c.getString(0));
				String id = c.getString(1);
				if(i == 0) {
					firstMenuId = id;
				}
				i++;
				one.setMenuId(id);
				one.setMenuIcon(c.getString(2));
				one.setMenuIconDown(c.getString(3));
				one.setMenuName(c.getString(4));
				one.setMenuType(c.getString(5));
				one.setMenuParentId(c.getString(6));
				one.setMenuOrderNo(c.getInt(7));
				menus.add(one);
			}
			data.setMenus(menus);
			//查询首个目录下的子目录
			c2 = mDB.rawQuery("select menuid from jzad_30_cache_menu where menuparentid=? order by menuorderno asc ", new String[]{firstMenuId});
			if(c2.moveToNext()) {
				firstMenuId = c2.getString(0);
			}else {
				firstMenuId = "";
			}
			//查询第一个子目录下的内容
			c3 = mDB.rawQuery("select reqid,adid,appicon,appname,slogan,applink,appsize,appstar,admodtime,apppackagename,appversion,appcode,menuid,adclicktype,appdownloadnum,itemtype,score from jzad_30_cache_item where menuid=? ",new String[]{firstMenuId});
			List<AdItem> bannerItems = new ArrayList<AdItem>();
			List<AdItem> recommendApps = new ArrayList<AdItem>();
			List<AdItem> listItems = new ArrayList<AdItem>();
			while(c3.moveToNext()) {
				AdItem one = new AdItem();
				one.setReqId(c3.getString(0));
				one.setAdId(c3.getString(1));
				one.setAppIcon(c3.getString(2));
				one.setAppName(c3.getString(3));
				one.setSlogan(c3.getString(4));
				one.setAppLink(c3.getString(5));
				one.setAppSize(c3.getString(6));
				one.setAppStar(c3.getString(7));
				one.setAdmodTime(c3.getString(8));
				one.setAppPackageName(c3.getString(9));
				one.setAppVersion(c3.getString(10));
				one.setAppCode(c3.getLong(11));
				one.setMenuId(c3.getString(12));
				one.setAdClickType(c3.getString(13));
				one.setAppDownloadNum(c3.getString(14));
				one.setScore(c3.getString(16));
				if(c3.getString(15).equals("recom_banner")) {
					bannerItems.add(one);
				}else if(c3.getString(15).equals("recom_app")) {
					recommendApps.add(one);
				}else if(c3.getString(15).equals("list")) {
					listItems.add(one);
				}
			}
			data.setBannerItems(bannerItems);
			data.setRecommendApps(recommendApps);
			data.setListItems(listItems);
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			// Cursors are closed in the order c, c3, c2, with the database last. Each close sits
			// in its own finally, so a failure in one close does not skip the rest.
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				try {
					if(c3 != null) {
						c3.close();
					}
				}finally {
					try {
						if(c2 != null) {
							c2.close();
						}
					}finally {
						if(mDB != null) {
							mDB.close();
						}
					}
				}
			}
		}
		return data;
	}
	/**
	 * 保存缓存数据
	 */
	public void saveCache(AdResult result,String menuId) {
		SQLiteDatabase mDB = null;
		List<AdItem> recommens_img = result.getBannerItems();
		List<AdItem> recommens_apps = result.getRecommendApps();
		List<AdItem> lists = result.getListItems();
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			//先删除该目录下的缓存信息
			mDB.execSQL("delete from jzad_30_cache_item where menuid=?",new Object[]{menuId});
			if(recommens_img != null && recommens_img.size() > 0) {
				for(AdItem one : recommens_img) {
					// Each list's rows get the itemtype tag that queryHomeData, queryMenuItems and
					// queryItemsByMenu sort on. Createtime is the current time, which
					// deleteExpiredCache compares against.
					mDB.execSQL("insert into jzad_30_cache_item(reqid,adid,appicon,appname,slogan,applink,appsize,appstar,admodtime,apppackagename,appversion,appcode,menuid,itemtype,adclicktype,appdownloadnum,setupstatus,createtime,score) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
						new Object[]{one.getReqId(),one.getAdId(),one.getAppIcon(),one.getAppName(),one.getSlogan(),one.getAppLink(),one.getAppSize(),one.getAppStar(),one.getAdmodTime(),one.getAppPackageName(),one.getAppVersion(),one.getAppCode(),menuId,"recom_banner",one.getAdClickType(),one.getAppDownloadNum(),one.getSetupStatus(),TimeUtil.getCurrentTime(),one.getScore()});
				}
			}
			if(recommens_apps != null && recommens_apps.size() > 0) {
				for(AdItem one : recommens_apps) {
					mDB.execSQL("insert into jzad_30_cache_item(reqid,adid,appicon,appname,slogan,applink,appsize,appstar,admodtime,apppackagename,appversion,appcode,menuid,itemtype,adclicktype,appdownloadnum,setupstatus,createtime,score) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
						new Object[]{one.getReqId(),one.getAdId(),one.getAppIcon(),one.getAppName(),one.getSlogan(),one.getAppLink(),one.getAppSize(),one.getAppStar(),one.getAdmodTime(),one.getAppPackageName(),one.getAppVersion(),one.getAppCode(),menuId,"recom_app",one.getAdClickType(),one.getAppDownloadNum(),one.getSetupStatus(),TimeUtil.getCurrentTime(),one.getScore()});
				}
			}
			if(lists != null && lists.size() > 0) {
				for(AdItem one : lists) {
					mDB.execSQL("insert into jzad_30_cache_item(reqid,adid,appicon,appname,slogan,applink,appsize,appstar,admodtime,apppackagename,appversion,appcode,menuid,itemtype,adclicktype,appdownloadnum,setupstatus,createtime,score) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
						new Object[]{one.getReqId(),one.getAdId(),one.getAppIcon(),one.getAppName(),one.getSlogan(),one.getAppLink(),one.getAppSize(),one.getAppStar(),one.getAdmodTime(),one.getAppPackageName(),one.getAppVersion(),one.getAppCode(),menuId,"list",one.getAdClickType(),one.getAppDownloadNum(),one.getSetupStatus(),TimeUtil.getCurrentTime(),one.getScore()});
				}
			}
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 保存目录
	 */
	public void saveMenus(List<AdItem> datas) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			//先全部删除目录
			mDB.execSQL("delete from jzad_30_cache_menu ", new Object[]{});
			if(datas != null && datas.size() > 0) {
				for(AdItem one : datas) {
					// The menuorderno written here is the value the menu queries order by.
					mDB.execSQL("insert into jzad_30_cache_menu(reqid,menuid,menuicon,menuicondown,menuname,menutype,menuorderno,menuparentid,createtime) values(?,?,?,?,?,?,?,?,?)", 
						new Object[]{one.getReqId(),one.getMenuId(),one.getMenuIcon(),one.getMenuIconDown(),one.getMenuName(),one.getMenuType(),one.getMenuOrderNo(),one.getMenuParentId(),TimeUtil.getCurrentTime()});
				}
			}
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 查询子目录
	 */
	public AdResult queryMenuItems(String parentId) {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		Cursor c3 = null;
		AdResult data = new AdResult();
		List<AdItem> menus = new ArrayList<AdItem>();
		int i = 0;
		String menuId = "";
		try {
			mDB = dbHelper.getReadableDatabase();
			//查询子目录
			c = mDB.rawQuery("select reqid,menuid,menuicon,menuicondown,menuname,menutype,menuparentid,menuorderno from jzad_30_cache_menu where menuparentid=? order by menuorderno asc ",new String[]{parentId});
			while(c.moveToNext()) {
				AdItem one = new AdItem();
				one.setReqId(c.getString(0));
				String id = c.getString(1);
				if(i == 0) {
					menuId = id;
				}
				i++;
				one.setMenuId(id);
				one.setMenuIcon(c.getString(2));
				one.setMenuIconDown(c.getString(3));
				one.setMenuName(c.getString(4));
				one.setMenuType(c.getString(5));
				one.setMenuParentId(c.getString(6));
				one.setMenuOrderNo(c.getInt(7));
				menus.add(one);
			}
			data.setMenus(menus);
			//查询首个目录下的内容
			c3 = mDB.rawQuery("select reqid,adid,appicon,appname,slogan,applink,appsize,appstar,admodtime,apppackagename,appversion,appcode,menuid,adclicktype,appdownloadnum,itemtype,score from jzad_30_cache_item where menuid=? ",new String[]{menuId});
			List<AdItem> bannerItems = new ArrayList<AdItem>();
			List<AdItem> recommendApps = new ArrayList<AdItem>();
			List<AdItem> listItems = new ArrayList<AdItem>();
			while(c3.moveToNext()) {
				AdItem one = new AdItem();
				one.setReqId(c3.getString(0));
				one.setAdId(c3.getString(1));
				one.setAppIcon(c3.getString(2));
				one.setAppName(c3.getString(3));
				one.setSlogan(c3.getString(4));
				one.setAppLink(c3.getString(5));
				one.setAppSize(c3.getString(6));
				one.setAppStar(c3.getString(7));
				one.setAdmodTime(c3.getString(8));
				one.setAppPackageName(c3.getString(9));
				one.setAppVersion(c3.getString(10));
				one.setAppCode(c3.getLong(11));
				one.setMenuId(c3.getString(12));
				one.setAdClickType(c3.getString(13));
				one.setAppDownloadNum(c3.getString(14));
				one.setScore(c3.getString(16));
				if(c3.getString(15).equals("recom_banner")) {
					bannerItems.add(one);
				}else if(c3.getString(15).equals("recom_app")) {
					recommendApps.add(one);
				}else if(c3.getString(15).equals("list")) {
					listItems.add(one);
				}
			}
			data.setBannerItems(bannerItems);
			data.setRecommendApps(recommendApps);
			data.setListItems(listItems);
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				try {
					if(c3 != null) {
						c3.close();
					}
				}finally {
					if(mDB != null) {
						mDB.close();
					}
				}
			}
		}
		return data;
	}
	/**
	 * 查询目录下未安装的广告
	 */
	public AdResult queryItemsByMenu(String menuId) {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		AdResult data = new AdResult();
		try {
			mDB = dbHelper.getReadableDatabase();
			// Items with setupstatus 3 are left out. Rows whose setupstatus is NULL are excluded
			// as well, because a comparison with NULL is never true in SQL.
			c = mDB.rawQuery("select reqid,adid,appicon,appname,slogan,applink,appsize,appstar,admodtime,apppackagename,appversion,appcode,menuid,adclicktype,appdownloadnum,itemtype,score from jzad_30_cache_item where menuid=? and setupstatus<>?",new String[]{menuId,"3"});
			List<AdItem> bannerItems = new ArrayList<AdItem>();
			List<AdItem> recommendApps = new ArrayList<AdItem>();
			List<AdItem> listItems = new ArrayList<AdItem>();
			while(c.moveToNext()) {
				AdItem one = new AdItem();
				one.setReqId(c.getString(0));
				one.setAdId(c.getString(1));
				one.setAppIcon(c.getString(2));
				one.setAppName(c.getString(3));
				one.setSlogan(c.getString(4));
				one.setAppLink(c.getString(5));
				one.setAppSize(c.getString(6));
				one.setAppStar(c.getString(7));
				one.setAdmodTime(c.getString(8));
				one.setAppPackageName(c.getString(9));
				one.setAppVersion(c.getString(10));
				one.setAppCode(c.getLong(11));
				one.setMenuId(c.getString(12));
				one.setAdClickType(c.getString(13));
				one.setAppDownloadNum(c.getString(14));
				one.setScore(c.getString(16));
				// Items are bucketed by the same three itemtype tags as in queryHomeData; any
				// other tag is dropped.
				if(c.getString(15).equals("recom_banner")) {
					bannerItems.add(one);
				}else if(c.getString(15).equals("recom_app")) {
					recommendApps.add(one);
				}else if(c.getString(15).equals("list")) {
					listItems.add(one);
				}
			}
			data.setBannerItems(bannerItems);
			data.setRecommendApps(recommendApps);
			data.setListItems(listItems);
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return data;
	}
	/**
	 * 替换列表
	 */
	public void replaceItemsByType(List<AdItem> lists,String menuId,String type) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			//先删除该目录下的缓存信息
			mDB.execSQL("delete from jzad_30_cache_item where menuid=? and itemtype=?",new Object[]{menuId,type});
			if(lists != null && lists.size() > 0) {
				for(AdItem one : lists) {
					mDB.execSQL("insert into jzad_30_cache_item(reqid,adid,appicon,appname,slogan,applink,appsize,appstar,admodtime,apppackagename,appversion,appcode,menuid,itemtype,adclicktype,appdownloadnum,setupstatus,createtime) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
						new Object[]{one.getReqId(),one.getAdId(),one.getAppIcon(),one.getAppName(),one.getSlogan(),one.getAppLink(),one.getAppSize(),one.getAppStar(),one.getAdmodTime(),one.getAppPackageName(),one.getAppVersion(),one.getAppCode(),menuId,type,one.getAdClickType(),one.getAppDownloadNum(),one.getSetupStatus(),TimeUtil.getCurrentTime()});
				}
			}
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 查询广告详情
	 */
	public AdResult queryDetail(AdItem ad) {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		Cursor c2 = null;
		Cursor c3 = null;
		Cursor c4 = null;
		AdResult result = new AdResult();
		try {
			mDB = dbHelper.getReadableDatabase();
			// The main detail row is the one saveDetail writes with parentid "0" and itemtype "0".
			// If it is missing, no detail is set on the result.
			c = mDB.rawQuery("select reqid,adid,appicon,appname,applink,appsize,appstar,admodtime,apppackagename,appversion,appcode,content,imageurl,appdevelop,appshare,appdownloadnum from jzad_30_cache_detail where parentid=? and adid=? and itemtype=? ",
					new String[]{"0",ad.getAdId(),"0"});
			if(c.moveToNext()) {
				AdItem one = new AdItem();
				// menuId is copied from the argument because the detail query does not return it.
				one.setMenuId(ad.getMenuId());
				one.setReqId(c.getString(0));
				one.setAdId(c.getString(1));
				one.setAppIcon(c.getString(2));
				one.setAppName(c.getString(3));
				one.setAppLink(c.getString(4));
				one.setAppSize(c.getString(5));
				one.setAppStar(c.getString(6));
				one.setAdmodTime(c.getString(7));
				one.setAppPackageName(c.getString(8));
				one.setAppVersion(c.getString(9));
				one.setAppCode(c.getLong(10));
				one.setContent(c.getString(11));
				one.setImageUrl(c.getString(12));
				one.setAppDevelop(c.getString(13));
				one.setAppShare(c.getString(14));
				one.setAppDownloadNum(c.getString(15));
				result.setDetail(one);
			}
			// Related rows are stored with parentid set to the parent ad's id and itemtype
			// "recom". The c4 query below reads the "concern" rows the same way.
			c2 = mDB.rawQuery("select reqid,adid,appicon,appname,applink,appsize,appstar,admodtime,apppackagename,appversion,appcode,content,imageurl,appdevelop,appshare,appdownloadnum from jzad_30_cache_detail where parentid=? and itemtype=? ",
					new String[]{ad.getAdId(),"recom"});
			List<AdItem> recoms = new ArrayList<AdItem>();
			while(c2.moveToNext()) {
				AdItem one = new AdItem();
				one.setReqId(c2.getString(0));
				one.setAdId(c2.getString(1));
				one.setAppIcon(c2.getString(2));
				one.setAppName(c2.getString(3));
				one.setAppLink(c2.getString(4));
				one.setAppSize(c2.getString(5));
				one.setAppStar(c2.getString(6));
				one.setAdmodTime(c2.getString(7));
				one.setAppPackageName(c2.getString(8));
				one.setAppVersion(c2.getString(9));
				one.setAppCode(c2.getLong(10));
				one.setContent(c2.getString(11));
				one.setImageUrl(c2.getString(12));
				one.setAppDevelop(c2.getString(13));
				one.setAppShare(c2.getString(14));
				one.setAppDownloadNum(c2.getString(15));
				recoms.add(one);
			}
			result.setRecommendApps(recoms);
			
			c4 = mDB.rawQuery("select reqid,adid,appicon,appname,applink,appsize,appstar,admodtime,apppackagename,appversion,appcode,content,imageurl,appdevelop,appshare,appdownloadnum from jzad_30_cache_detail where parentid=? and itemtype=? ",
					new String[]{ad.getAdId(),"concern"});
			List<AdItem> concerns = new ArrayList<AdItem>();
			while(c4.moveToNext()) {
				AdItem one = new AdItem();
				one.setReqId(c4.getString(0));
				one.setAdId(c4.getString(1));
				one.setAppIcon(c4.getString(2));
				one.setAppName(c4.getString(3));
				one.setAppLink(c4.getString(4));
				one.setAppSize(c4.getString(5));
				one.setAppStar(c4.getString(6));
				one.setAdmodTime(c4.getString(7));
				one.setAppPackageName(c4.getString(8));
				one.setAppVersion(c4.getString(9));
				one.setAppCode(c4.getLong(10));
				one.setContent(c4.getString(11));
				one.setImageUrl(c4.getString(12));
				one.setAppDevelop(c4.getString(13));
				one.setAppShare(c4.getString(14));
				one.setAppDownloadNum(c4.getString(15));
				concerns.add(one);
			}
			result.setConcernApps(concerns);
			
			
			// Comments are read from the shared comment table, newest first.
			c3 = mDB.rawQuery("select name,time,star,content,averstar,datasize,adid from jzad_30_cache_comment where adid=? order by time desc",new String[]{ad.getAdId()});
			List<AdItem> comments = new ArrayList<AdItem>();
			int i = 0;
			while(c3.moveToNext()) {
				AdItem one = new AdItem();
				one.setCommentName(c3.getString(0));
				one.setCommentTime(c3.getString(1));
				one.setCommentStar(c3.getString(2));
				// Comment text is URL-decoded with the SDK's encoding setting. A decoding error
				// reaches the catch and stops filling the rest of the result.
				one.setCommentContent(URLDecoder.decode(c3.getString(3),SdkSettings.getInstance().encoding));
				one.setAverStar(c3.getString(4));
				one.setDataSize(c3.getString(5));
				one.setAdId(c3.getString(6));
				//最多保留5条评论
				if(i < 5) {
					comments.add(one);
				}
				i++;
			}
			result.setComments(comments);
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			// Cursors close in the order c, c2, c4, c3, with the database last. Each close is in
			// its own finally.
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				try {
					if(c2 != null) {
						c2.close();
					}
				}finally {
					try {
						if(c4 != null) {
							c4.close();
						}
					}finally {
						try {
							if(c3 != null) {
								c3.close();
							}
						}finally {
							if(mDB != null) {
								mDB.close();
							}
						}
					}
				}
			}
		}
		return result;
	}
	/**
	 * 查询广告的全部评论
	 */
	public List<AdItem> queryCommentsByAd(String adId) {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		List<AdItem> comments = new ArrayList<AdItem>();
		try {
			mDB = dbHelper.getReadableDatabase();
			// Unlike queryDetail, every comment is returned, newest first, with the same URL
			// decoding of the content.
			c = mDB.rawQuery("select name,time,star,content,averstar,datasize,adid from jzad_30_cache_comment where adid=? order by time desc",new String[]{adId});
			while(c.moveToNext()) {
				AdItem one = new AdItem();
				one.setCommentName(c.getString(0));
				one.setCommentTime(c.getString(1));
				one.setCommentStar(c.getString(2));
				one.setCommentContent(URLDecoder.decode(c.getString(3),SdkSettings.getInstance().encoding));
				one.setAverStar(c.getString(4));
				one.setDataSize(c.getString(5));
				one.setAdId(c.getString(6));
				comments.add(one);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return comments;
	}
	/**
	 * 保存评论
	 */
	public void saveComments(String adid,List<AdItem> comments) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			// All comments of adid are replaced inside one transaction. Every inserted row uses
			// the adid argument, not each comment's own adId.
			mDB.execSQL("delete from jzad_30_cache_comment where adid=? ",new Object[]{adid});
			if(comments != null && comments.size() > 0) {
				for(AdItem one : comments) {
					mDB.execSQL("insert into jzad_30_cache_comment(adid,averstar,datasize,name,time,star,content,createtime) values(?,?,?,?,?,?,?,?)", 
							new Object[]{adid,one.getAverStar(),one.getDataSize(),one.getCommentName(),one.getCommentTime(),one.getCommentStar(),one.getCommentContent(),TimeUtil.getCurrentTime()});
				}
			}
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 追加评论，广告ID取自每条评论
	 */
	public void insertComments(List<AdItem> comments) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			if(comments != null && comments.size() > 0) {
				for(AdItem one : comments) {
					// Comments are appended without any delete, and each row's adid comes from its
					// own comment, so one call can add comments for several ads. The content is
					// stored as given, and the comment readers URL-decode it when reading.
					mDB.execSQL("insert into jzad_30_cache_comment(adid,averstar,datasize,name,time,star,content,createtime) values(?,?,?,?,?,?,?,?)", 
							new Object[]{one.getAdId(),one.getAverStar(),one.getDataSize(),one.getCommentName(),one.getCommentTime(),one.getCommentStar(),one.getCommentContent(),TimeUtil.getCurrentTime()});
				}
			}
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 保存用户提交的评论
	 */
	public void saveRecomment(AdItem one) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			// The item's appStar and content are stored as star and content. queryAllSendLogs
			// reads them back as comment star and comment content, and clearSendLogs deletes them.
			mDB.execSQL("insert into jzad_30_cache_recomment(adid,star,content,createtime) values(?,?,?,?)", 
					new Object[]{one.getAdId(),one.getAppStar(),one.getContent(),TimeUtil.getCurrentTime()});
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 保存广告详情
	 */
	public void saveDetail(String adid,AdResult result) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			//先删除该应用的详情信息
			mDB.execSQL("delete from jzad_30_cache_detail where adid=? and parentid=? ",new Object[]{adid,"0"});
			mDB.execSQL("delete from jzad_30_cache_detail where parentid=? ",new Object[]{adid});
			mDB.execSQL("delete from jzad_30_cache_comment where adid=? ",new Object[]{adid});
			//开始保存广告详情
			AdItem det = result.getDetail();
			List<AdItem> recommens = result.getRecommendApps();
			//主详情
			mDB.execSQL("insert into jzad_30_cache_detail(reqid,adid,appicon,appname,applink,appsize,appstar,admodtime,apppackagename,appversion,appcode,parentid,createtime,content,imageurl,appdevelop,appshare,appdownloadnum,itemtype) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
					new Object[]{det.getReqId(),adid,det.getAppIcon(),det.getAppName(),det.getAppLink(),det.getAppSize(),det.getAppStar(),det.getAdmodTime(),det.getAppPackageName(),det.getAppVersion(),det.getAppCode(),"0",TimeUtil.getCurrentTime(),det.getContent(),det.getImageUrl(),det.getAppDevelop(),det.getAppShare(),det.getAppDownloadNum(),"0"});
			if(recommens != null && recommens.size() > 0) {
				//相关推荐
				for(AdItem re : recommens) {
					// Each related row's parentid is the parent adid, which is how queryDetail and
					// the delete above find these rows.
					mDB.execSQL("insert into jzad_30_cache_detail(reqid,adid,appicon,appname,applink,appsize,appstar,admodtime,apppackagename,appversion,appcode,parentid,createtime,content,imageurl,appdevelop,appshare,appdownloadnum,itemtype) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
							new Object[]{re.getReqId(),re.getAdId(),re.getAppIcon(),re.getAppName(),re.getAppLink(),re.getAppSize(),re.getAppStar(),re.getAdmodTime(),re.getAppPackageName(),re.getAppVersion(),re.getAppCode(),adid,TimeUtil.getCurrentTime(),re.getContent(),re.getImageUrl(),re.getAppDevelop(),re.getAppShare(),re.getAppDownloadNum(),"recom"});
				}
			}
			
			List<AdItem> concerns = result.getConcernApps();
			if(concerns != null && concerns.size() > 0) {
				//同类应用
				for(AdItem re : concerns) {
					mDB.execSQL("insert into jzad_30_cache_detail(reqid,adid,appicon,appname,applink,appsize,appstar,admodtime,apppackagename,appversion,appcode,parentid,createtime,content,imageurl,appdevelop,appshare,appdownloadnum,itemtype) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
							new Object[]{re.getReqId(),re.getAdId(),re.getAppIcon(),re.getAppName(),re.getAppLink(),re.getAppSize(),re.getAppStar(),re.getAdmodTime(),re.getAppPackageName(),re.getAppVersion(),re.getAppCode(),adid,TimeUtil.getCurrentTime(),re.getContent(),re.getImageUrl(),re.getAppDevelop(),re.getAppShare(),re.getAppDownloadNum(),"concern"});
				}
			}
			
			List<AdItem> comments = result.getComments();
			if(comments != null && comments.size() > 0) {
				//评论信息
				for(AdItem one : comments) {
					// Comments saved here go through the same table and the same per-row adid rule
					// as saveComments.
					mDB.execSQL("insert into jzad_30_cache_comment(adid,averstar,datasize,name,time,star,content,createtime) values(?,?,?,?,?,?,?,?)", 
							new Object[]{adid,one.getAverStar(),one.getDataSize(),one.getCommentName(),one.getCommentTime(),one.getCommentStar(),one.getCommentContent(),TimeUtil.getCurrentTime()});
				}
			}
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * @return 查询所有的发送日志
	 */
	public AdResult queryAllSendLogs() {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		Cursor c2 = null;
		Cursor c3 = null;
		Cursor c4 = null;
		Cursor c5 = null;
		AdResult data = new AdResult();
		List<LogEntry> click_logs = new ArrayList<LogEntry>();
		List<LogEntry> show_logs = new ArrayList<LogEntry>();
		List<LogEntry> share_logs = new ArrayList<LogEntry>();
		List<LogEntry> useroper_logs = new ArrayList<LogEntry>();
		List<AdItem> recommen_logs = new ArrayList<AdItem>();
		try {
			mDB = dbHelper.getReadableDatabase();
			// Click logs come oldest first, with status breaking ties; show logs follow the same
			// order.
			c = mDB.rawQuery("select reqid,adid,menuid,clicktype,clickstatus from jzad_30_send_click_log order by createtime ASC,clickstatus ASC ",new String[]{});
			while(c.moveToNext()) {
				LogEntry entry = new LogEntry();
				entry.setReqId(c.getString(0));
				entry.setAdId(c.getString(1));
				entry.setMenuId(c.getString(2));
				entry.setClickType(c.getString(3));
				entry.setClickStatus(c.getString(4));
				click_logs.add(entry);
			}
			data.setClickLogs(click_logs);
			
			c2 = mDB.rawQuery("select reqid,adid,menuid,showtype,showstatus from jzad_30_send_show_log order by createtime ASC,showstatus ASC ",new String[]{});
			while(c2.moveToNext()) {
				LogEntry entry = new LogEntry();
				entry.setReqId(c2.getString(0));
				entry.setAdId(c2.getString(1));
				entry.setMenuId(c2.getString(2));
				entry.setShowType(c2.getString(3));
				entry.setShowStatus(c2.getString(4));
				show_logs.add(entry);
			}
			data.setShowLogs(show_logs);
			
			// Share and user-operation logs are ordered by createtime only, oldest first.
			c3 = mDB.rawQuery("select reqid,adid,menuid,shareid,sharetype from jzad_30_send_share_log order by createtime ASC ",new String[]{});
			while(c3.moveToNext()) {
				LogEntry entry = new LogEntry();
				entry.setReqId(c3.getString(0));
				entry.setAdId(c3.getString(1));
				entry.setMenuId(c3.getString(2));
				entry.setShareId(c3.getString(3));
				entry.setShareType(c3.getString(4));
				share_logs.add(entry);
			}
			data.setShareLogs(share_logs);
			
			c4 = mDB.rawQuery("select opertype,operapppackagename,operappname,operappversion,operappcode from jzad_30_send_useroper_log order by createtime ASC ",new String[]{});
			while(c4.moveToNext()) {
				LogEntry entry = new LogEntry();
				entry.setOperType(c4.getString(0));
				entry.setOperAppPackageName(c4.getString(1));
				entry.setOperAppName(c4.getString(2));
				entry.setOperAppVersion(c4.getString(3));
				entry.setOperAppCode(c4.getString(4));
				useroper_logs.add(entry);
			}
			data.setUserOperLogs(useroper_logs);
			
			// User-submitted comments come newest first, unlike the log tables.
			c5 = mDB.rawQuery("select adid,star,content from jzad_30_cache_recomment order by createtime desc ",new String[]{});
			while(c5.moveToNext()) {
				AdItem one = new AdItem();
				one.setAdId(c5.getString(0));
				one.setCommentStar(c5.getString(1));
				one.setCommentContent(c5.getString(2));
				recommen_logs.add(one);
			}
			// The user-submitted comments travel in the result's comments field, carried in AdItem
			// objects.
			data.setComments(recommen_logs);
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				try {
					if(c2 != null) {
						c2.close();
					}
				}finally {
					try {
						if(c3 != null) {
							c3.close();
						}
					}finally {
						try {
							if(c4 != null) {
								c4.close();
							}
						}finally {
							try {
								if(c5 != null) {
									c5.close();
								}
							}finally {
								if(mDB != null) {
									mDB.close();
								}
							}
						}
					}
				}
			}
		}
		return data;
	}
	/**
	 * 清空发送日志
	 */
	public void clearSendLogs() {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			// These deletes run without a transaction, so each commits on its own. If one throws,
			// tables already emptied stay empty and the remaining ones are untouched.
			mDB.execSQL("delete from jzad_30_send_click_log ", new Object[]{});
			mDB.execSQL("delete from jzad_30_send_show_log ", new Object[]{});
			mDB.execSQL("delete from jzad_30_send_share_log ", new Object[]{});
			mDB.execSQL("delete from jzad_30_send_useroper_log ", new Object[]{});
			mDB.execSQL("delete from jzad_30_cache_recomment ", new Object[]{});
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 保存点击日志
	 */
	public void saveClickLogs(List<LogEntry> lists) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			if(lists != null && lists.size() > 0) {
				for(LogEntry entry : lists) {
					// Each click row is stamped with the current time, which queryAllSendLogs
					// orders by. Rows are appended until clearSendLogs removes them.
					mDB.execSQL("insert into jzad_30_send_click_log(reqid,adid,menuid,clicktype,clickstatus,createtime) "
							+ "values(?,?,?,?,?,?)",
							new Object[]{entry.getReqId(),entry.getAdId(),entry.getMenuId(),entry.getClickType(),
								entry.getClickStatus(),
								TimeUtil.getCurrentTime()});
				}
			}
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 保存展示日志
	 */
	public void saveShowLogs(List<LogEntry> lists) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			if(lists != null && lists.size() > 0) {
				for(LogEntry entry : lists) {
					// Show rows are appended with the current time in the same way as click rows.
					mDB.execSQL("insert into jzad_30_send_show_log(reqid,adid,menuid,showtype,showstatus,createtime) "
							+ "values(?,?,?,?,?,?)",
							new Object[]{entry.getReqId(),entry.getAdId(),entry.getMenuId(),entry.getShowType(),
								entry.getShowStatus(),
								TimeUtil.getCurrentTime()});
				}
			}
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 保存分享日志
	 */
	public void saveShareLogs(List<LogEntry> lists) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			if(lists != null && lists.size() > 0) {
				for(LogEntry entry : lists) {
					// Share rows are appended with the current time.
					mDB.execSQL("insert into jzad_30_send_share_log(reqid,adid,menuid,shareid,sharetype,createtime) "
							+ "values(?,?,?,?,?,?)",
							new Object[]{entry.getReqId(),entry.getAdId(),entry.getMenuId(),entry.getShareId(),
								entry.getShareType(),TimeUtil.getCurrentTime()});
				}
			}
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 保存用户操作日志
	 */
	public void saveUserOperLogs(List<LogEntry> lists) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			if(lists != null && lists.size() > 0) {
				for(LogEntry entry : lists) {
					// Operation rows hold app details only and carry no reqid, adid or menuid.
					mDB.execSQL("insert into jzad_30_send_useroper_log(opertype,operapppackagename,operappname,operappversion,operappcode,createtime) "
							+ "values(?,?,?,?,?,?)",
							new Object[]{entry.getOperType(),
								entry.getOperAppPackageName(),
								entry.getOperAppName(),
								entry.getOperAppVersion(),
								entry.getOperAppCode(),
								TimeUtil.getCurrentTime()});
				}
			}
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 保存升级列表
	 */
	public void saveUpdateList(List<AdItem> lists,String menuId,String itemType) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			if(lists != null && lists.size() > 0) {
				for(AdItem one : lists) {
					// Any row with the same adid and applink is deleted before the insert, so one
					// row is kept per pair, and rows for items not in the list remain. Example:
					// saving an item that is already cached replaces its row and moves it to the
					// top of queryUpdateList's newest-first order.
					mDB.execSQL("delete from jzad_30_cache_update where adid=? and applink=? ", new Object[]{one.getAdId(),one.getAppLink()});
					mDB.execSQL("insert into jzad_30_cache_update(reqid,adid,appicon,appname,slogan,applink,appsize,appstar,admodtime,apppackagename,appversion,appcode,menuid,itemtype,adclicktype,appdownloadnum,setupstatus,createtime,score) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
							new Object[]{one.getReqId(),one.getAdId(),one.getAppIcon(),one.getAppName(),one.getSlogan(),one.getAppLink(),one.getAppSize(),one.getAppStar(),one.getAdmodTime(),one.getAppPackageName(),one.getAppVersion(),one.getAppCode(),menuId,itemType,one.getAdClickType(),one.getAppDownloadNum(),one.getSetupStatus(),TimeUtil.getCurrentTime(),one.getScore()});
				}
			}
			mDB.setTransactionSuccessful();
			mDB.endTransaction();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 替换字典牌库的key
	 */
	public void replaceDfKeys(List<AdItem> lists,String type,String menuId) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			// Only keys of this type and this menu are replaced. The keyid from each item is
			// stored.
			mDB.execSQL("delete from jzad_30_cache_dfkeys where itemtype=? and menuid=? ", new Object[]{type,menuId});
			if(lists != null && lists.size() > 0) {
				for(AdItem one : lists) {
					mDB.execSQL("insert into jzad_30_cache_dfkeys(keyid,key,appicon,slogan,itemtype,menuid,createtime) values(?,?,?,?,?,?,?)", 
							new Object[]{one.getKeyId(),one.getKey(),one.getAppIcon(),one.getSlogan(),type,menuId,TimeUtil.getCurrentTime()});
				}
			}
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 插入字典牌库的key
	 */
	public void insertDfKeys(List<AdItem> lists,String type,String menuId) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			if(lists != null && lists.size() > 0) {
				for(AdItem one : lists) {
					// Rows are appended without any delete, and no keyid is written, so this call
					// sets no keyid on the rows it adds.
					mDB.execSQL("insert into jzad_30_cache_dfkeys(key,appicon,slogan,itemtype,menuid,createtime) values(?,?,?,?,?,?)", 
							new Object[]{one.getKey(),one.getAppIcon(),one.getSlogan(),type,menuId,TimeUtil.getCurrentTime()});
				}
			}
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 查询字典牌库的key
	 */
	public List<AdItem> queryDfKeys(String type,String menuId) {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		List<AdItem> data = new ArrayList<AdItem>();
		try {
			mDB = dbHelper.getReadableDatabase();
			// Keys come oldest first by createtime.
			c = mDB.rawQuery("select keyid,key,appicon,slogan from jzad_30_cache_dfkeys where itemtype=? and menuid=? order by createtime asc ",new String[]{type,menuId});
			while(c.moveToNext()) {
				AdItem one = new AdItem();
				one.setKeyId(c.getString(0));
				one.setKey(c.getString(1));
				one.setAppIcon(c.getString(2));
				one.setSlogan(c.getString(3));
				data.add(one);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return data;
	}
	/**
	 * 查询升级列表
	 */
	public List<AdItem> queryUpdateList() {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		List<AdItem> data = new ArrayList<AdItem>();
		try {
			mDB = dbHelper.getReadableDatabase();
			// Items come newest first. Itemtype at column 15 is selected but not copied, and
			// setupstatus is read as an int.
			c = mDB.rawQuery("select reqid,adid,appicon,appname,slogan,applink,appsize,appstar,admodtime,apppackagename,appversion,appcode,menuid,adclicktype,appdownloadnum,itemtype,setupstatus,score from jzad_30_cache_update order by createtime desc",new String[]{});
			while(c.moveToNext()) {
				AdItem one = new AdItem();
				one.setReqId(c.getString(0));
				one.setAdId(c.getString(1));
				one.setAppIcon(c.getString(2));
				one.setAppName(c.getString(3));
				one.setSlogan(c.getString(4));
				one.setAppLink(c.getString(5));
				one.setAppSize(c.getString(6));
				one.setAppStar(c.getString(7));
				one.setAdmodTime(c.getString(8));
				one.setAppPackageName(c.getString(9));
				one.setAppVersion(c.getString(10));
				one.setAppCode(c.getLong(11));
				one.setMenuId(c.getString(12));
				one.setAdClickType(c.getString(13));
				one.setAppDownloadNum(c.getString(14));
				one.setSetupStatus(c.getInt(16));
				one.setScore(c.getString(17));
				data.add(one);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return data;
	}
	/**
	 * 保存远程推送列表
	 */
	public void savePushList(List<AdItem> pushs) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			if(pushs != null && pushs.size() > 0) {
				for(AdItem one : pushs) {
					// Rows are appended with no delete, so saving the same ad again adds a
					// duplicate until deletePushAd removes every row with that adid. indexno,
					// which queryPushList sorts by, is not written here.
					mDB.execSQL("insert into jzad_30_cache_push(reqid,adid,appicon,appname,slogan,applink,appsize,admodtime,apppackagename,appversion,appcode,menuid,bigicon,biglink,content,appdevelop,imageurl,adclicktype,appicontype,clearflag,clickflag,voiceflag,gaping,setupstatus,createtime) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
							new Object[]{one.getReqId(),one.getAdId(),one.getAppIcon(),one.getAppName(),one.getSlogan(),one.getAppLink(),one.getAppSize(),one.getAdmodTime(),one.getAppPackageName(),one.getAppVersion(),
							one.getAppCode(),one.getMenuId(),one.getBigIcon(),one.getBigLink(),one.getContent(),one.getAppDevelop(),one.getImageUrl(),one.getAdClickType(),one.getAppIconType(),
							one.getClearFlag(),one.getClickFlag(),one.getVoiceFlag(),one.getGaping(),one.getSetupStatus(),TimeUtil.getCurrentTime()});
				}
			}
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 查询远程推送列表
	 */
	public List queryPushList() {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		List<AdItem> docs = new ArrayList<AdItem>();
		try {
			mDB = dbHelper.getReadableDatabase();
			// Flags come back as ints, and gaping comes back as a long.
			c = mDB.rawQuery("select reqid,adid,appicon,appname,slogan,applink,appsize,admodtime,apppackagename,appversion,appcode,menuid,bigicon,biglink,content,appdevelop,imageurl,adclicktype,appicontype,clearflag,clickflag,voiceflag,gaping,setupstatus from jzad_30_cache_push order by indexno asc",new String[]{});
			while(c.moveToNext()) {
				AdItem one = new AdItem();
				one.setReqId(c.getString(0));
				one.setAdId(c.getString(1));
				one.setAppIcon(c.getString(2));
				one.setAppName(c.getString(3));
				one.setSlogan(c.getString(4));
				one.setAppLink(c.getString(5));
				one.setAppSize(c.getString(6));
				one.setAdmodTime(c.getString(7));
				one.setAppPackageName(c.getString(8));
				one.setAppVersion(c.getString(9));
				one.setAppCode(c.getLong(10));
				one.setMenuId(c.getString(11));
				one.setBigIcon(c.getString(12));
				one.setBigLink(c.getString(13));
				one.setContent(c.getString(14));
				one.setAppDevelop(c.getString(15));
				one.setImageUrl(c.getString(16));
				one.setAdClickType(c.getString(17));
				one.setAppIconType(c.getString(18));
				one.setClearFlag(c.getInt(19));
				one.setClickFlag(c.getInt(20));
				one.setVoiceFlag(c.getInt(21));
				one.setGaping(c.getLong(22));
				one.setSetupStatus(c.getInt(23));
				docs.add(one);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return docs;
	}
	/**
	 * 查询评论统计信息
	 */
	public List<AdItem> queryStoreStarInfo(String adid) {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		List<AdItem> docs = new ArrayList<AdItem>();
		try {
			mDB = dbHelper.getReadableDatabase();
			// The first cache item row with this adid is used, so the list holds one item or none.
			c = mDB.rawQuery("select appstar,appdownloadnum from jzad_30_cache_item where adid=? ",new String[]{adid});
			if(c.moveToNext()) {
				AdItem one = new AdItem();
				one.setAppStar(c.getString(0));
				one.setAppDownloadNum(c.getString(1));
				docs.add(one);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return docs;
	}
	/**
	 * 查询评论统计信息
	 */
	public List<AdItem> queryStoreStarInfoFromStore(String adid) {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		List<AdItem> docs = new ArrayList<AdItem>();
		try {
			mDB = dbHelper.getReadableDatabase();
			// Same lookup as queryStoreStarInfo, but against the store table.
			c = mDB.rawQuery("select appstar,appdownloadnum from jzad_30_cache_store where adid=? ",new String[]{adid});
			if(c.moveToNext()) {
				AdItem one = new AdItem();
				one.setAppStar(c.getString(0));
				one.setAppDownloadNum(c.getString(1));
				docs.add(one);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return docs;
	}
	/**
	 * 更新评论统计信息
	 */
	public void updateCommentStats(AdItem one) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			// Every comment row of the ad gets the same averstar and datasize, since these
			// statistics are repeated on each comment row.
			mDB.execSQL("update jzad_30_cache_comment set averstar=?,datasize=? where adid=? ", new Object[]{one.getAverStar(),one.getDataSize(),one.getAdId()});
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 追加带评分的列表项
	 */
	public void insertScoredItems(List<AdItem> lists,String menuId,String itemType) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.beginTransaction();
			if(lists != null && lists.size() > 0) {
				for(AdItem one : lists) {
					// Items are appended to the menu without any delete, unlike saveCache and
					// replaceItemsByType, so repeated calls can add duplicate rows. Score is
					// written here.
					mDB.execSQL("insert into jzad_30_cache_item(reqid,adid,appicon,appname,slogan,applink,appsize,appstar,admodtime,apppackagename,appversion,appcode,menuid,itemtype,adclicktype,appdownloadnum,setupstatus,createtime,score) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", 
							new Object[]{one.getReqId(),one.getAdId(),one.getAppIcon(),one.getAppName(),one.getSlogan(),one.getAppLink(),one.getAppSize(),one.getAppStar(),one.getAdmodTime(),one.getAppPackageName(),one.getAppVersion(),one.getAppCode(),menuId,itemType,one.getAdClickType(),one.getAppDownloadNum(),one.getSetupStatus(),TimeUtil.getCurrentTime(),one.getScore()});
				}
			}
			mDB.setTransactionSuccessful();
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			mDB.endTransaction();
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * Removes the main-task row and every thread row for downPath in one statement, outside any
	 * transaction.
	 */
	public void deleteFileDown(String downPath) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.execSQL("delete from jzad_30_filedown where downpath=? ", new Object[]{downPath});
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 删除已保存的多线程下载的位点信息
	 */
	public void deleteDownloadThreads(String downPath) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			// threadid>0 keeps the main-task row, so queryDownloadPositions still finds it for
			// downPath.
			mDB.execSQL("delete from jzad_30_filedown where downpath=? and threadid>0 ", new Object[]{downPath});
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * Empties the table used by saveStoreList, queryStoreList and insertStoreIfAbsent.
	 */
	public void clearStore() {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			mDB.execSQL("delete from jzad_30_cache_store ", new Object[]{});
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	public void deleteStoreAd(String adId) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			// Removes every store row for adId whatever its applink, while insertStoreIfAbsent
			// matches on adid and applink together.
			mDB.execSQL("delete from jzad_30_cache_store where adid=?", new Object[]{adId});
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * 清除过期的缓存数据
	 * @param createTime 缓存创建时间
	 */
	public void deleteExpiredCache(String createTime) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			// Only the menu, item, detail, comment and key caches expire; the store, update, push,
			// download and send-log tables are left alone. The comparison uses the stored
			// createtime values written by TimeUtil.getCurrentTime, so createTime must be in the
			// same form. There is no transaction, so each delete commits on its own.
			mDB.execSQL("delete from jzad_30_cache_menu where createtime < ?", new Object[]{createTime});
			mDB.execSQL("delete from jzad_30_cache_item where createtime < ?", new Object[]{createTime});
			mDB.execSQL("delete from jzad_30_cache_detail where createtime < ?", new Object[]{createTime});
			mDB.execSQL("delete from jzad_30_cache_comment where createtime < ?", new Object[]{createTime});
			mDB.execSQL("delete from jzad_30_cache_dfkeys where createtime < ?", new Object[]{createTime});
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(mDB != null) {
				mDB.close();
			}
		}
	}
	/**
	 * @return 查询远程推送应用包名
	 */
	public String queryPushPackageName(String adId) {
		SQLiteDatabase mDB = null;
		Cursor c = null;
		// "-111-" is returned when no push row has this adId or the query fails. Only the first
		// matching row is used.
		String pkg = "-111-";
		try{
			mDB = dbHelper.getReadableDatabase();
			c = mDB.rawQuery("select apppackagename from jzad_30_cache_push where adid=?",new String[]{adId});
			if(c.moveToNext()) {
				pkg = c.getString(0);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(c != null) {
					c.close();
				}
			}finally {
				if(mDB != null) {
					mDB.close();
				}
			}
		}
		return pkg;
	}
	/**
	 * 删除推送广告
	 */
	public void deletePushAd(String adid) {
		SQLiteDatabase mDB = null;
		try {
			mDB = dbHelper.getWritableDatabase();
			// Removes every push row with this adid, including duplicates added by repeated
			// savePushList calls.
			mDB.execSQL("delete from jzad_30_cache_push where adid=? ", new Object[]{adid});
		}catch(Exception e) {
			e.printStackTrace();
		}finally {
			if(mDB != null) {
				mDB.close();
			}
		}
	}
}
