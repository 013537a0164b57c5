/*
 * On click, opens a two-button dialog titled with the current contact's phone number. The first
 * button goes to ContactAddIntentListener to create a new contact, and the second goes to
 * ContactAddExistingListener to add the number to an existing one. Both handlers receive the
 * dialog so they can dismiss it.
 */
package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.contacts.KcContactDetailsActivity;

public class ContactAddClickListener implements OnClickListener {
	final KcContactDetailsActivity activity;

	public ContactAddClickListener(KcContactDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		final PanelAlertDialog dialog = new PanelAlertDialog(
				KcContactDetailsActivity.getContext(activity));
		dialog.setTitleText(KcContactDetailsActivity.getContactItem(activity).phoneNumber);
		dialog.setButton1Text("新建联系人");
		dialog.setButton2Text("添加到已有联系人");
		dialog.setButton1Listener(new ContactAddIntentListener(this, dialog));
		dialog.setButton2Listener(new ContactAddExistingListener(this, dialog));
		dialog.show();

	}
}
