/*
 * Broadcast receiver tied to one activity: any intent it receives, whatever its content, makes
 * that activity rebuild its tips layout.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalor.activity.KcBaseActivity;

public class TipsReceiver extends BroadcastReceiver {
	final KcBaseActivity activity;

	public TipsReceiver(KcBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.initTipsLayout();
	}
}
