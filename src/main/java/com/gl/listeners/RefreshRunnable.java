/*
 * Refreshes the activity's contacts and then runs its after-refresh step, in that order.
 * ContactsLoadTask posts this runnable to the activity's handler.
 */
package com.gl.listeners;

import com.quadalor.activity.contacts.KcContactsListActivity;

/**
 * 刷新listener
 */
public class RefreshRunnable implements Runnable {
	final KcContactsListActivity activity;

	RefreshRunnable(KcContactsListActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.refreshContacts();
		KcContactsListActivity.afterRefresh(activity);
	}
}
