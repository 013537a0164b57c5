package com.gl.listeners;

import android.content.DialogInterface;

class ApkInstallListener implements DialogInterface.OnClickListener {
	final MoreAppAdapter2 adapter; 
	private String apkUrl;
	private boolean startAfterInstall;
	public ApkInstallListener(MoreAppAdapter2 adapter, String apkUrl, boolean startAfterInstall) {
		this.adapter = adapter; 		
		this.apkUrl = apkUrl;
		this.startAfterInstall = startAfterInstall;
	}
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
     	adapter.downloadOrInstall(apkUrl, true, startAfterInstall);
	}
}
