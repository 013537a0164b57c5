/*
 * Handles a click by asking the core service to reload contacts with the activity's context. The
 * list on screen is not refreshed here.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.contacts.KcContactsListActivity;
import com.quadalor.service.KcCoreService;

/**
 * 通讯录加载监听
 */
public class ContactsReloadListener implements View.OnClickListener {
	final KcContactsListActivity activity;

	public ContactsReloadListener(KcContactsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		KcCoreService.loadContactsAndLocal(KcContactsListActivity
				.getContext(activity));
	}
}
