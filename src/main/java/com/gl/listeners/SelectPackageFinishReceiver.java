/*
 * Finishes the package-selection activity it was built with whenever it receives a broadcast; the
 * intent's contents are not read.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalor.activity.recharge.KcRechargeSelectPackageActivity;

public class SelectPackageFinishReceiver extends BroadcastReceiver {
	
	final KcRechargeSelectPackageActivity activity;
	
	public SelectPackageFinishReceiver(KcRechargeSelectPackageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
