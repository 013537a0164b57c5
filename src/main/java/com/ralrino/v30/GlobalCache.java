package com.ralrino.v30;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 游戏商店的全局缓存
 */
public class GlobalCache {
	public static String currentCity;
	/** 服务器回复的缓存 */
	public static HashMap<String, String> dataCache = new HashMap<String, String>();
	/** 已安装应用，以包名为键 */
	public static HashMap<String, InstalledAppInfo> installedApps = new HashMap<String, InstalledAppInfo>();
	/**
	 * Values are weak, so the GC may clear a bitmap at any time. A present key can still give a
	 * null bitmap, and the key stays in the map after that.
	 */
	public static HashMap<String, WeakReference<Bitmap>> firstBitmapCache = new HashMap<String, WeakReference<Bitmap>>();
	public static HashMap<String, WeakReference<Bitmap>> secondBitmapCache = new HashMap<String, WeakReference<Bitmap>>();
	public static HashMap<String, WeakReference<Bitmap>> thirdBitmapCache = new HashMap<String, WeakReference<Bitmap>>();
	public static HashMap<String, WeakReference<Bitmap>> fourthBitmapCache = new HashMap<String, WeakReference<Bitmap>>();
}
