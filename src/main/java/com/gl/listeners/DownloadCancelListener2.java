package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.ui.KcMoreListActivity;
import com.umeng.analytics.MobclickAgent;

class DownloadCancelListener2 implements DialogInterface.OnClickListener {
	final MoreAppAdapter2 adapter; 
	DownloadCancelListener2(MoreAppAdapter2 adapter) {
		this.adapter = adapter; 
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(KcMoreListActivity.getContext(adapter.activity), "loadingcancle");
        dialog.dismiss();
	}

}
