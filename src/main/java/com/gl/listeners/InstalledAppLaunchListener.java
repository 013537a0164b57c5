/*
 * Dialog button handler from launchOrUpdate, offered when the installed version differs from the
 * item's: it skips the update and starts the installed app through launchInstalledApp.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;

class InstalledAppLaunchListener implements DialogInterface.OnClickListener {
	final MoreListAppAdapter adapter; 
	PackageInfo packageInfo;
	public InstalledAppLaunchListener(MoreListAppAdapter adapter, PackageInfo packageInfo) {
		this.adapter = adapter; 		
		this.packageInfo = packageInfo;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
    	adapter.launchInstalledApp(packageInfo);
	}
}
