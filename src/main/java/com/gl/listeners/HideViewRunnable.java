/*
 * Hides the letter overlay when run, but only if the activity's stored scroll state is 0, the idle
 * value. A scroll still in progress keeps the overlay shown.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.contacts.KcContactsListActivity;

/**
 * 是否隐藏视图监听
 */
public class HideViewRunnable implements Runnable {
	final KcContactsListActivity activity;

	public HideViewRunnable(KcContactsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (KcContactsListActivity.getScrollState(activity) == 0) {
			KcContactsListActivity.getOverlayView(activity).setVisibility(View.INVISIBLE);
		}
	}
}
