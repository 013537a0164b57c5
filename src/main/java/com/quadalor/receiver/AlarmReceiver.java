/*
 * Hands each alarm broadcast to the shared LocalPushManager along with the action id it carries.
 */
package com.quadalor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gl.listeners.LocalPushManager;

/** 
 * @ClassName: AlarmReceiver.java
 * @Description: 本地推送消息定时 广播
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing LOCALPUSHACTION extra is passed on as -1.
		int actionId = intent.getIntExtra("LOCALPUSHACTION", -1);
		LocalPushManager.getInstance(context).onAlarm(context, actionId);
	}

}
