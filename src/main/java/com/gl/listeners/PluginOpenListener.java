/*
 * Dialog choice that opens the APK already on disk as a plugin, reaching the adapter through the
 * ItemClickListener that built the update prompt instead of downloading again.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.ui.KcMoreActivity;

class PluginOpenListener implements DialogInterface.OnClickListener {
	
	private final String apkPath;
	final ItemClickListener itemClick;
	
	PluginOpenListener(ItemClickListener itemClick,String apkPath) {
		this.itemClick = itemClick;
		this.apkPath = apkPath;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		itemClick.adapter.openPluginApk(apkPath,KcMoreActivity.getContext(itemClick.adapter.activity));
	}
}
