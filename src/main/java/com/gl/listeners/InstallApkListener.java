/*
 * Dialog choice that reinstalls: it calls downloadOrInstall with direct set, which deletes any
 * existing local APK and requests a fresh download without a second prompt, keeping the caller's
 * needStart flag.
 */
package com.gl.listeners;

import android.content.DialogInterface;

class InstallApkListener implements DialogInterface.OnClickListener {
	
	private String apkUrl;
	private String description;
	private boolean needStart;
	
	final MoreAppAdapter adapter;
	
	public InstallApkListener(MoreAppAdapter adapter, final String apkUrl, String description, boolean needStart) {
		this.adapter = adapter;
        this.apkUrl = apkUrl;
        this.description = description;
        this.needStart = needStart;
    }

	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.downloadOrInstall(apkUrl, description, true, needStart);
	}
}
