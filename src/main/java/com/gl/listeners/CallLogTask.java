/*
 * Background task that only posts an empty message with what=2 to the dial activity's handler.
 * This is the same code DialCallReceiver sends for its show-call-log action.
 */
package com.gl.listeners;

import android.os.AsyncTask;

import com.quadalor.activity.ui.KcDialActivity;

public class CallLogTask extends AsyncTask<Void, Void, Void>{
	final KcDialActivity activity;

	public CallLogTask(KcDialActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		KcDialActivity.getHandler(activity).sendEmptyMessage(2);
		return null;
	}
}
