/*
 * Positive button of a download prompt owned by KcMoreListActivity: it records an analytics event,
 * dismisses the dialog, then starts the download with a new DownloadTask built on the activity's
 * context.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.ui.KcMoreListActivity;
import com.umeng.analytics.MobclickAgent;

public class LoadingActionListener implements DialogInterface.OnClickListener  {
	final KcMoreListActivity activity; 
    private String downloadUrl;
    private boolean startAfterInstall;
    
    public LoadingActionListener(KcMoreListActivity activity, String downloadUrl, boolean startAfterInstall) {
    	this.activity = activity; 
        this.downloadUrl = downloadUrl;
        this.startAfterInstall = startAfterInstall;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(KcMoreListActivity.getContext(activity), "loadingaction");
        dialog.dismiss();
        // Unlike MoreListDownloadConfirmListener, this path starts the download directly instead
        // of posting to the activity's base handler.
        new DownloadTask(KcMoreListActivity.getContext(activity)).download(downloadUrl, startAfterInstall);
	}

}
