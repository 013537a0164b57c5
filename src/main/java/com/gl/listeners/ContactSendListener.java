/*
 * On click, passes the bound contact's display name, phone number and photo URI to
 * NoticeUtil.createShortcut, together with the details activity's context. The contact is fixed
 * when the listener is created.
 */
package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.quadalor.item.KcContactItem;

public class ContactSendListener implements OnClickListener {
	final KcContactDetailsActivity activity;
	private final KcContactItem item;

	public ContactSendListener(KcContactDetailsActivity kcContactDetailsActivity, KcContactItem item) {
		super();
		this.activity = kcContactDetailsActivity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		NoticeUtil.createShortcut(KcContactDetailsActivity.getContext(activity),
				item.displayName, item.phoneNumber, item.photoUri);
	}
}
