/*
 * Application class that holds process-wide state. onCreate publishes the application context and
 * the instance through static fields, registers the crash handler with a brand:model label and
 * configures the shared image loader. It also keeps a list of activities that callers add and
 * remove, so exit() can finish every listed one at once.
 */
package com.quadalor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.gl.listeners.CrashHandler;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 同样在AndroidManifest文件中application节点添加此类<br>
 * 功能：退出所有activity<br>
 * */
public class KcApplication extends Application {
	
	
	/**
	 * Null after exit(); addActivity recreates it, and getActivitySize reports 0 meanwhile.
	 */
	private List activityList = new LinkedList();
	private static KcApplication instance;
    /**  ApplicationContext */
    public static Context mContext;

    /** 获取Application的Context */
    public static Context getContext(){
        return mContext;
    } 

	public static KcApplication getInstance() {
		// onCreate sets the instance; this fallback, before it, has no context.
		if (null == instance) {
			instance = new KcApplication();
		}
		return instance;
	}

	public static void initImageLoader(Context context) {
       // Loader threads run two steps below normal priority, queued images load newest first,
       // cached files are named by MD5, and memory keeps one size per image.
       ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
               .threadPriority(Thread.NORM_PRIORITY - 2)
               .denyCacheImageMultipleSizesInMemory()
               .discCacheFileNameGenerator(new Md5FileNameGenerator())
               .tasksProcessingOrder(QueueProcessingType.LIFO)
               .build();
       ImageLoader.getInstance().init(config);
	}	
	/**
	 * Activities stay referenced until they are destroyed (removeActivity) or exit() runs.
	 */
	public void addActivity(Activity activity) {
		if (activityList == null) {
			activityList = new LinkedList();
		}
		activityList.add(activity);
	}

	public void removeActivity(Activity activity) {
		if (activityList != null) {
			activityList.removeAll(Collections.singleton(activity)); // 可能被加入了多次
		}
	}

	public void exit() {
		if (activityList != null) {
			for (Iterator it = activityList.iterator(); it.hasNext();) {
				Activity activity = (Activity) it.next();
				if (activity != null) {
					activity.finish();
				}
			}
			activityList.clear();
			// Setting the list to null makes a second exit() return at once.
			activityList = null;
		} else {
			return;
		}
	}

	public int getActivitySize(){
		return activityList==null?0:activityList.size();
	}
	
    public void onCreate() {
    	super.onCreate();
        mContext = getApplicationContext();
        // Replaces any fallback instance that getInstance created before this ran.
        instance = this;
		CrashHandler crashHandler = CrashHandler.getInstance(); 
		// 注册crashHandler 
		crashHandler.init(this, Build.BRAND+":"+Build.MODEL);
		initImageLoader(getApplicationContext());
    }	
}
