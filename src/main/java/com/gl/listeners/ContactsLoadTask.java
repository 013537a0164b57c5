/*
 * Runs an empty background step and then, on the UI thread, posts a refresh of the contacts list
 * to the activity's handler. Subclasses can override runInBackground or onPostLoad to change
 * either half.
 */
package com.gl.listeners;

import android.os.AsyncTask;

import com.quadalor.activity.contacts.KcContactsListActivity;

/**
 * 通讯录加载Task
 */
public class ContactsLoadTask extends AsyncTask<Void, Void, Void> {
	final KcContactsListActivity activity;

	public ContactsLoadTask(KcContactsListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runInBackground(params);
	}

	protected Void runInBackground(Void[] uids) {
		return null;
	}

	@Override
	// 在主线程上显示结果
	protected void onPostExecute(Void result) {
		onPostLoad(result);
	}

	protected void onPostLoad(Void result) {
		// Posting queues the refresh on the handler instead of running it directly inside
		// onPostExecute.
		KcContactsListActivity.getHandler(activity).post(new RefreshRunnable(activity));
	}
}
