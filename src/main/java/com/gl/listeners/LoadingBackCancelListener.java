/*
 * Records an analytics event when a KcMoreListActivity loading dialog is cancelled rather than
 * answered; it logs the same event name as DownloadBackCancelListener and does nothing more.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.ui.KcMoreListActivity;
import com.umeng.analytics.MobclickAgent;

public class LoadingBackCancelListener implements DialogInterface.OnCancelListener {
	final KcMoreListActivity activity;
		    
    public LoadingBackCancelListener(KcMoreListActivity activity) {
    	this.activity = activity; 
    }

	@Override
	public void onCancel(DialogInterface dialog) {
		MobclickAgent.onEvent(KcMoreListActivity.getContext(activity), "loadingbackcancle");
	}
}
