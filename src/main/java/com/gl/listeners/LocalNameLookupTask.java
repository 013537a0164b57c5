/*
 * Runnable that resolves a local name for the called number, stores it on the in-call activity and
 * sends it to the activity's handler in a message with what 100 and the name under the key local.
 */
package com.gl.listeners;

import android.os.Bundle;
import android.os.Message;

import com.gl.softphone.IncallActivity;

public class LocalNameLookupTask implements Runnable {
	final IncallActivity activity;
	
	public LocalNameLookupTask(IncallActivity activity){
		this.activity=activity;
	}

	@Override
	public void run() {
		String local=LocalNameResolver.resolve(activity.mCalledNumber,false, activity.mContext);
		activity.mlocalname=local;
		Message msg = activity.mBaseHandler.obtainMessage();
		Bundle data = new Bundle();
		data.putString("local", local);
		msg.setData(data);
		msg.what=100;
		activity.mBaseHandler.sendMessage(msg);
	}
}
