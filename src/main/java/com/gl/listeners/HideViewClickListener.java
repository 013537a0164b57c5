/*
 * Hides the quick search view on any click of the view this listener is attached to. The view is
 * reached through a static accessor, not through the stored activity.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.contacts.KcContactsListActivity;

/**
 * 点击隐藏快速查询框
 */
public class HideViewClickListener implements View.OnClickListener {
	final KcContactsListActivity activity;

	public HideViewClickListener(KcContactsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		KcContactsListActivity.getQuickSearchView().setVisibility(View.GONE);
	}
}
