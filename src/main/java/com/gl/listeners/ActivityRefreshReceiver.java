/*
 * Broadcast receiver tied to one dial activity. Every broadcast it gets calls that activity's
 * static refresh, whatever the intent's action or extras.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalor.activity.ui.KcDialActivity;

public class ActivityRefreshReceiver extends BroadcastReceiver{
	final KcDialActivity activity;

	public ActivityRefreshReceiver(KcDialActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		KcDialActivity.refresh(activity);
	}
}
