/*
 * Negative button of a KcMoreListActivity download prompt: it logs the same analytics event as
 * MoreListDownloadCancelListener and dismisses the dialog without starting anything.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.ui.KcMoreListActivity;
import com.umeng.analytics.MobclickAgent;

public class LoadingCancelListener implements DialogInterface.OnClickListener  {
	final KcMoreListActivity activity; 
    
    public LoadingCancelListener(KcMoreListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(KcMoreListActivity.getContext(activity), "loadingcancle");
        dialog.dismiss();
	}

}
