/*
 * Dialog button handler from AppItemClickListener that skips the update and opens the already
 * downloaded APK as a plugin, reaching the adapter through the click listener.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.ui.KcMoreListActivity;

class MoreListPluginOpenListener implements DialogInterface.OnClickListener {
	final AppItemClickListener listener; 
	private final String apkPath;
	MoreListPluginOpenListener(AppItemClickListener listener, String apkPath) {
		this.listener = listener; 		
		this.apkPath = apkPath;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.adapter.openPlugin(apkPath, KcMoreListActivity.getContext(listener.adapter.activity));
	}
	
}
