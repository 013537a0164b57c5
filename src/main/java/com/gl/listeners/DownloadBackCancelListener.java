/*
 * Records an analytics event when the download confirmation dialog built in downloadOrInstall is
 * cancelled instead of answered; no download is started.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.ui.KcMoreListActivity;
import com.umeng.analytics.MobclickAgent;

class DownloadBackCancelListener implements DialogInterface.OnCancelListener {
	final MoreListAppAdapter adapter; 
	DownloadBackCancelListener(MoreListAppAdapter adapter) {
		this.adapter = adapter; 
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		MobclickAgent.onEvent(KcMoreListActivity.getContext(adapter.activity), "loadingbackcancle");
	}
}
