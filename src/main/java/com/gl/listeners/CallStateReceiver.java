/*
 * A broadcast receiver that starts the call on the call screen activity whenever a broadcast it is
 * registered for arrives; the intent's contents are ignored.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalor.activity.phone.KcCallScreenActivity;

public class CallStateReceiver extends BroadcastReceiver {
	 final KcCallScreenActivity activity;
	 public CallStateReceiver(KcCallScreenActivity activity)
	 {
		 this.activity=activity;
	 }
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.startCall();
	}
}
