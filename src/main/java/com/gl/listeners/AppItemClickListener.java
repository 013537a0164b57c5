/*
 * Handles a tap on one app cell according to the item's type. "in" opens the target through
 * NoticeUtil. "wap" starts KcHtmlActivity with the target as url and the name as title. "in_apk"
 * treats the target as a package name for launchOrUpdate. Any other type is handled as a plugin
 * APK at the adapter's download path: with no file there, the prompted download runs; an existing
 * file is opened, unless its archive version differs from the item's, in which case the user is
 * asked first.
 */
package com.gl.listeners;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.activity.ui.KcMoreListActivity;
import com.quadalor.item.KcMoreAppItem;
import com.ytdh.R;

import java.io.File;

class AppItemClickListener implements android.view.View.OnClickListener {
	final MoreListAppAdapter adapter; 
	public AppItemClickListener(MoreListAppAdapter adapter, KcMoreAppItem item, int position) {
		this.adapter = adapter; 
		this.item = item;
	}
	private KcMoreAppItem item;
	
	@Override
	public void onClick(View v) {
		if("in".equals(item.getType())) {									// 应用内打开
			NoticeUtil.openLink(item.getTarget(), KcMoreListActivity.getContext(adapter.activity));
		} else if("wap".equals(item.getType())){
			Intent intent = new Intent();
      		intent.putExtra("url", item.getTarget());
      		intent.putExtra("title", item.getName());
      		intent.setClass(KcMoreListActivity.getContext(adapter.activity), KcHtmlActivity.class);
      		adapter.activity.startActivity(intent);
		} else if("in_apk".equals(item.getType())){
        	// Here the target is the package name, while getApkUrl gives the file to fetch if an
        	// install or update is needed.
        	adapter.launchOrUpdate(item.getTarget(), item.getVersionName(), item.getApkUrl());
		} else {
			String localPath = adapter.getDownloadPath(item.getApkUrl(), KcMoreListActivity.getContext(adapter.activity));
			File downloadFile = new File(localPath);
			if (!downloadFile.exists()) {
				adapter.downloadOrInstall(item.getApkUrl(), false, false);
			} else {
				// 已经下载了，看下版本
				PackageInfo packageInfo = adapter.activity.getPackageManager().getPackageArchiveInfo(localPath, PackageManager.GET_ACTIVITIES);
				// If the archive can't be parsed, packageInfo is null and the existing file is
				// opened as it is.
				if (packageInfo != null && !packageInfo.versionName.equals(item.getVersionName())) {
					// 版本不相等，需要下载，询问
					KcMoreListActivity.showConfirmDialogWithMessage(adapter.activity, 
							R.string.more_update_title, 
							""+adapter.activity.getResources().getString(R.string.product) + adapter.activity.getResources().getString(R.string.more_update_hint), 
							new ApkInstallListener(adapter, item.getApkUrl(), false), 
							new MoreListPluginOpenListener(this, localPath));
				} else {
					// 版本相等，打开
					adapter.openPlugin(localPath, KcMoreListActivity.getContext(adapter.activity));
				}
			}
		}
	}
}
