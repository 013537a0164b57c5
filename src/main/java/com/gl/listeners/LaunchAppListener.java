/*
 * Dialog choice that keeps the installed version: it starts the package in packageInfo through
 * MoreAppAdapter.launchPackage instead of updating.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;

class LaunchAppListener implements DialogInterface.OnClickListener {
	
	PackageInfo packageInfo = null;
	final MoreAppAdapter adapter;
	
	public LaunchAppListener(MoreAppAdapter adapter,PackageInfo packageInfo) {
		this.adapter = adapter;
		this.packageInfo = packageInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.launchPackage(packageInfo);
	}
}
