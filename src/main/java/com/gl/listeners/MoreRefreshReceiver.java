/*
 * Bound to one more screen instance; any broadcast it receives reloads that screen's app list, and
 * the intent's action and extras are ignored.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalor.activity.ui.KcMoreActivity;

public class MoreRefreshReceiver extends BroadcastReceiver {
	final KcMoreActivity activity ;

	public MoreRefreshReceiver(KcMoreActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		KcMoreActivity.reloadAppList(activity);
	}
}
