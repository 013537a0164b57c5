/*
 * Positive button of the download confirmation dialog from downloadOrInstall: it records an
 * analytics event, dismisses the dialog, then posts the download message to the activity's base
 * handler.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.quadalor.activity.ui.KcMoreListActivity;
import com.umeng.analytics.MobclickAgent;

class MoreListDownloadConfirmListener implements DialogInterface.OnClickListener {
	final MoreListAppAdapter adapter; 
	private final String apkUrl;
	private final boolean startAfterInstall;
	MoreListDownloadConfirmListener(MoreListAppAdapter adapter, String apkUrl, boolean startAfterInstall) {
		this.adapter = adapter; 		
		this.apkUrl = apkUrl;
		this.startAfterInstall = startAfterInstall;		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(KcMoreListActivity.getContext(adapter.activity), "loadingaction");
        dialog.dismiss();
		//开始下载
		final Message msg = KcMoreListActivity.getBaseHandler(adapter.activity).obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putString("apkUrl", apkUrl);
		bundle.putBoolean("needStart", startAfterInstall);
		// Code 3 with the keys apkUrl and needStart must match the message that downloadOrInstall
		// posts when no prompt is needed, since both go to the same handler.
		msg.what = 3;
		msg.setData(bundle);
		KcMoreListActivity.getBaseHandler(adapter.activity).sendMessage(msg);

	}
}
