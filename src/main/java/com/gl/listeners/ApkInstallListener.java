/*
 * Dialog button handler that calls downloadOrInstall with notReminder set to true, so a file
 * already at the download path is deleted and the download starts without asking again.
 */
package com.gl.listeners;

import android.content.DialogInterface;

class ApkInstallListener implements DialogInterface.OnClickListener {
	final MoreListAppAdapter adapter; 
	private String apkUrl;
	private boolean startAfterInstall;
	public ApkInstallListener(MoreListAppAdapter adapter, String apkUrl, boolean startAfterInstall) {
		this.adapter = adapter; 		
		this.apkUrl = apkUrl;
		this.startAfterInstall = startAfterInstall;
	}
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
     	adapter.downloadOrInstall(apkUrl, true, startAfterInstall);
	}
}
