/*
 * Feeds KcMoreListActivity's app list into a ListView in which each row holds several apps: four
 * when KcMoreListActivity.isRec is true, three otherwise. getCount and getItem cut the flat item
 * list into these groups, and getView fills one row's cells, loading remote icons through one
 * ImageDownloader with ImageLoadCallback. Cell taps go to AppItemClickListener, which calls
 * launchOrUpdate, downloadOrInstall or openPlugin here. The dialog listeners those methods create
 * call back into this adapter as well. Downloads start as a message posted to the activity's base
 * handler.
 */
package com.gl.listeners;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.activity.ui.KcMoreListActivity;
import com.quadalor.dynamictest.plugin.PluginProxyActivity;
import com.quadalor.item.KcMoreAppItem;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class MoreListAppAdapter extends BaseAdapter {
	/**
	 * This field is package-private so that the listener classes in this package can reach the
	 * activity as adapter.activity.
	 */
	final KcMoreListActivity activity; 
	private ImageDownloader imageLoader = new ImageDownloader();

	public MoreListAppAdapter(KcMoreListActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Resolves an icon name to a drawable id in the app's own package. Resources.getIdentifier
	 * returns 0 for an unknown name, and getDrawable in getView then throws
	 * Resources.NotFoundException.
	 */
	private int getDrawableId(String name) {
		ApplicationInfo appInfo = activity.getApplicationInfo();
		return activity.getResources().getIdentifier(name, "drawable", appInfo.packageName);
	}
	
	/**
	 * Builds the local path from KcCoreService.SavePath plus the text after the last slash, so a
	 * URL ending in /apps/demo.apk maps to SavePath + demo.apk. For a bad name it shows a toast
	 * and returns an empty string.
	 */
	final String getDownloadPath(String url, Context context) {
		String apkName;
		// With no slash, lastIndexOf returns -1 and pos becomes 0, so the whole URL is used as the
		// file name.
		int pos = url.lastIndexOf("/") + 1;
		// pos equal to the length means the URL ends with a slash, which leaves no file name.
		if (pos < 0 || pos == url.length()) {
			KcMoreListActivity.getToast(activity).show("下载地址出错,请稍后再试", 1000);
			return "";
		}
		apkName = url.substring(pos);
		if (apkName.equals(".") || apkName.equals("..")) {
			KcMoreListActivity.getToast(activity).show("下载地址出错,请稍后再试", 1000);
			return "";
		}
		return KcCoreService.SavePath + apkName;
	}

	/**
	 * 启动安装好的应用
	 * @param packageInfo
	 */
	void launchInstalledApp(PackageInfo packageInfo) {
		// Asks the package manager for ACTION_MAIN activities in the installed package and starts
		// the first one it returns by explicit component; if none resolves, the method returns
		// without starting anything or showing a message.
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.setPackage(packageInfo.packageName);
		PackageManager pkgManager = activity.getPackageManager();
		Iterator<ResolveInfo> resolveInfos = pkgManager.queryIntentActivities(intent, 0).iterator();
		ResolveInfo resolveInfo = resolveInfos.hasNext() ? resolveInfos.next() : null;
		if(null == resolveInfo) {
			return ;
		}
		Intent openintent = new Intent(Intent.ACTION_MAIN);  
		openintent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName,resolveInfo.activityInfo.name));  
		activity.startActivity(openintent);
	}
	
	/**
	 * 如果应用没有安装或者需要升级则安装，否则启动应用
	 * @param packName	安装包名
	 * @param appVersion 应用版本
	 * @param apkUrl 安装包路径
	 */	
	void launchOrUpdate(String packName, String appVersion, String apkUrl) {
		//包名不能为空
		if(null == packName || packName.equals("")) {
			KcMoreListActivity.getToast(activity).show("软件不能启动，请联系客服！", Toast.LENGTH_SHORT);
			return ;
		}

		//应用没有安装则直接安装
		PackageInfo packageInfo = null;
		try {
			// getPackageInfo throws NameNotFoundException for a package that isn't installed; the
			// catch leaves packageInfo null, so the next check treats the package as not
			// installed.
			packageInfo = activity.getPackageManager().getPackageInfo(packName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if(null == packageInfo) {
			// notReminder false asks the user before downloading, and startAfterInstall true makes
			// an existing file go to the installer rather than open as a plugin.
			downloadOrInstall(apkUrl, false, true);
			return ;
		}
		
		//如果安装版本跟推荐的一致则启动应用
		if(appVersion != null && appVersion.length() > 0 && packageInfo.versionName.equals(appVersion)) {
			launchInstalledApp(packageInfo);
		}
		//否则就升级
		else {
			//询问是否需要下载安装
			KcMoreListActivity.showConfirmDialogByIds(activity, R.string.more_update_title, R.string.more_update_hint, new ApkInstallListener(this, apkUrl, true), new InstalledAppLaunchListener(this, packageInfo));			
		}
	}
	
	/**
	 * Uses a file already at the download path or starts a download; notReminder decides whether
	 * to ask first. For example, notReminder false with the file present and startAfterInstall
	 * true opens the installer, while notReminder true with the file present deletes it and posts
	 * the download message at once.
	 */
	void downloadOrInstall(String apkUrl, boolean notReminder, boolean startAfterInstall){
		String downloadPath = getDownloadPath(apkUrl, KcMoreListActivity.getContext(activity));		//全路径			
		final File file = new File(downloadPath);
		if (file.exists()) {
			//已经下载了则直接安装或打开
			if (! notReminder) {
				if(startAfterInstall){
					//直接安装
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// The APK MIME type routes this ACTION_VIEW intent for the file URI to the
					// package installer.
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					activity.startActivity(intent);	
				}else{
					openPlugin(downloadPath, KcMoreListActivity.getContext(activity));						
				}
				return ;
			} else {
				//删除同名的文件
				file.delete();
			}
		}
		// The confirm listener posts the same handler message as the else branch, while the cancel
		// and back listeners only record analytics events.
		if(!notReminder){
			KcMoreListActivity.showConfirmDialogWithCancel(activity, 
					activity.getResources().getString(R.string.download_title), 
					activity.getResources().getString(R.string.download_content), 
					new MoreListDownloadConfirmListener(this, apkUrl, startAfterInstall), 
					new MoreListDownloadCancelListener(this),
					new DownloadBackCancelListener(this)
			);
		}else{
			//开始下载
			final Message msg = KcMoreListActivity.getBaseHandler(activity).obtainMessage();
			Bundle bundle = new Bundle();
			bundle.putString("apkUrl", apkUrl);
			bundle.putBoolean("needStart", startAfterInstall);
			// Code 3 with the keys apkUrl and needStart is the same message that
			// MoreListDownloadConfirmListener sends to the same handler, so the two must stay in
			// step.
			msg.what = 3;
			msg.setData(bundle);
			KcMoreListActivity.getBaseHandler(activity).sendMessage(msg);
		}
	}

	/**
	 * Starts PluginProxyActivity for an APK file, passing its path in the pluginLocation extra
	 * with IsPluginActivity set to true; context is used only to build the explicit intent.
	 */
	final void openPlugin(String plugin, Context context) {
		Intent openapk = new Intent(context, PluginProxyActivity.class);
		openapk.putExtra("pluginLocation", plugin);
		openapk.putExtra("IsPluginActivity", true);
		activity.startActivity(openapk);	
	}
	
    /**
     * Together with isEnabled and setEnabled(false) in getView, this makes whole rows
     * unselectable, so taps reach only the per-cell listeners.
     */
    @Override  
    public boolean areAllItemsEnabled() {  
        return false;  
    }  
  
    @Override  
    public boolean isEnabled(int position) {  
        return false;  
    }  
    
	@Override
	public int getCount() {
    	// The row count is the item count divided by the row width, rounded up: 10 items at width
    	// 3 give 3 plus 1 for the remainder, so 4 rows. A null item list gives 0 rows.
    	int total;
    	if (KcMoreListActivity.getAppList(activity).getItems() == null) {
    		total = 0;
    	} else {
	    	int itemCount;
	    	if(KcMoreListActivity.isRec(activity)) {
	    		itemCount = 4;
	    	} else {
	    		itemCount = 3;
	    	}
			total = KcMoreListActivity.getAppList(activity).getItems().size()/itemCount;		//总的list显示个数
			if (KcMoreListActivity.getAppList(activity).getItems().size() % itemCount != 0) {
				total += 1;
			}
    	}
		return total;
	}

	@Override
	public Object getItem(int position) {
		// Builds a new list with one row's items, from index position*width up to
		// (position+1)*width exclusive, cut at the list's end; with width 3 and 7 items, position
		// 2 yields only index 6.
		int startIndex, endIndex, itemCount;
		ArrayList<KcMoreAppItem> itemList = new ArrayList<KcMoreAppItem>(); 
    	if(KcMoreListActivity.isRec(activity)) {
    		itemCount = 4;
    	} else {
    		itemCount = 3;
    	}
		startIndex = position * itemCount;
		endIndex = (position+1) * itemCount;
		for (int i = startIndex; i < KcMoreListActivity.getAppList(activity).getItems().size() && i < endIndex; i++) {
			itemList.add((KcMoreAppItem) KcMoreListActivity.getAppList(activity).getItems().get(i));
		}
		return itemList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder stored in the view's tag lets a recycled row skip inflation and all of the
		// findViewById calls.
		MoreItemViewHolder holder;
		try {
			if (convertView != null) {
				holder = (MoreItemViewHolder) convertView.getTag();
			} else {
				holder = new MoreItemViewHolder(activity);
				LayoutInflater lf = ((Activity)KcMoreListActivity.getContext(activity)).getLayoutInflater();
				convertView = lf.inflate(R.layout.kc_layout_more_item, null);
				holder.recommendRow1 = (LinearLayout) convertView.findViewById(R.id.recommend_row_1);
				holder.recommendRow2 = (LinearLayout) convertView.findViewById(R.id.recommend_row_2);
		        holder.elseRow1 = (LinearLayout) convertView.findViewById(R.id.lsh_else_row_1);
		        holder.elseRow2 = (LinearLayout) convertView.findViewById(R.id.lsh_else_row_2);
		        
		        // The three id arrays are read in parallel, so they must keep the same length and
		        // order to keep a cell's title, icon and layout together.
		        int[] titleResIds = {R.id.more_textview_01, R.id.more_textview_02, R.id.more_textview_03, R.id.more_textview_04, R.id.more_textview_05, 
		        		R.id.more_textview_06, R.id.more_textview_07, R.id.more_textview_08, R.id.more_textview_09, R.id.more_textview_10, 
		        		R.id.more_textview_11, R.id.more_textview_12, R.id.more_textview_13, R.id.more_textview_14};
		        int[] iconResIds = {R.id.more_imageview_01, R.id.more_imageview_02, R.id.more_imageview_03, R.id.more_imageview_04, R.id.more_imageview_05, 
		        		R.id.more_imageview_06, R.id.more_imageview_07, R.id.more_imageview_08, R.id.more_imageview_09, R.id.more_imageview_10, 
		        		R.id.more_imageview_11, R.id.more_imageview_12, R.id.more_imageview_13, R.id.more_imageview_14};
		        int[] cellResIds = {R.id.more_layout_01, R.id.more_layout_02, R.id.more_layout_03, R.id.more_layout_04, R.id.more_layout_05, 
		        		R.id.more_layout_06, R.id.more_layout_07, R.id.more_layout_08, R.id.more_layout_09, R.id.more_layout_10, 
		        		R.id.more_layout_11, R.id.more_layout_12, R.id.more_layout_13, R.id.more_layout_14};
				holder.titleViews = new TextView[titleResIds.length];
				holder.iconViews = new ImageView[iconResIds.length];
				holder.cellLayouts = new LinearLayout[cellResIds.length];
				for (int i = 0; i < titleResIds.length; i++) {
					holder.titleViews[i] = (TextView) convertView.findViewById(titleResIds[i]);
					holder.iconViews[i] = (ImageView) convertView.findViewById(iconResIds[i]);
					holder.cellLayouts[i] = (LinearLayout) convertView.findViewById(cellResIds[i]);
				}
		        convertView.setTag(holder);
			}
	        
	        convertView.setEnabled(false);
	        int i = 0; int locate;			
			ArrayList<KcMoreAppItem> itemList = (ArrayList<KcMoreAppItem>)getItem(position);	
	        // Only the first container of the current mode is made visible.
	        if(KcMoreListActivity.isRec(activity)) {
				holder.recommendRow1.setVisibility(View.VISIBLE);
				holder.recommendRow2.setVisibility(View.GONE);
				holder.elseRow1.setVisibility(View.GONE);
				holder.elseRow2.setVisibility(View.GONE);
	        } else {
				holder.recommendRow1.setVisibility(View.GONE);
				holder.recommendRow2.setVisibility(View.GONE);
				holder.elseRow1.setVisibility(View.VISIBLE);
				holder.elseRow2.setVisibility(View.GONE);
	        }

	        for (i = 0; i < itemList.size(); i++) {
	        	// Slots 0 to 3 are used when isRec is true and slots 8 to 10 otherwise; for
	        	// example, the third item of a non-isRec row goes to slot 2 + 8 = 10.
	        	if(KcMoreListActivity.isRec(activity)) {
	        		locate = i;
	        	} else {
	        		locate = i + 8;
	        	}
				ImageResult result;
				// Icons for type "in" are bundled drawables looked up by name; a name with no
				// matching drawable throws Resources.NotFoundException, which is caught below.
				if("in".equals(itemList.get(i).getType())) {
					Drawable drawable = activity.getResources().getDrawable(getDrawableId(itemList.get(i).getIcon()));
					holder.iconViews[locate].setImageDrawable(drawable);	
					result = null;
				} else {
					String url = itemList.get(i).getIcon();
					if(url != null && url.length() > 0) {
						ImageRequest request = new ImageRequest();
						request.setPosition(position);
						request.setUrl(url);
						// The tag is what ImageLoadCallback searches for with findViewWithTag, so
						// it is set before the load starts.
						holder.iconViews[locate].setTag(url);
						// A new callback for each request; it finds the row again from the
						// request's list position instead of keeping this view.
						result = imageLoader.loadImage(request, new ImageLoadCallback(this));
					} else {
						result = null;
					}
				}
	            // A null result, or an item without an icon URL, leaves the icon view unchanged
	            // here.
	            if (result != null) {
	                holder.iconViews[locate].setImageURI(result.getUri());
	            }
				holder.titleViews[locate].setText(itemList.get(i).getName());	    
				holder.cellLayouts[locate].setOnClickListener(new AppItemClickListener(this, itemList.get(i), position));
			}
	        // A reused row keeps what its cells showed before, so the cells this row leaves empty are cleared.
	        for (; i < (KcMoreListActivity.isRec(activity) ? 4 : 3); i++) {
	        	locate = KcMoreListActivity.isRec(activity) ? i : i + 8;
	        	holder.iconViews[locate].setImageDrawable(null);
	        	holder.titleViews[locate].setText("");
	        	holder.cellLayouts[locate].setOnClickListener(null);
	        }
		} catch (Resources.NotFoundException ex) {
			ex.printStackTrace();
		}
		return convertView;
	}
}
