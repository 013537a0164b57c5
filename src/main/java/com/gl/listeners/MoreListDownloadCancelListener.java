/*
 * Negative button of the download confirmation dialog from downloadOrInstall: it records an
 * analytics event and dismisses the dialog, so no download starts.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.ui.KcMoreListActivity;
import com.umeng.analytics.MobclickAgent;

class MoreListDownloadCancelListener implements DialogInterface.OnClickListener {
	final MoreListAppAdapter adapter; 
	MoreListDownloadCancelListener(MoreListAppAdapter adapter) {
		this.adapter = adapter; 
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(KcMoreListActivity.getContext(adapter.activity), "loadingcancle");
        dialog.dismiss();
	}

}
