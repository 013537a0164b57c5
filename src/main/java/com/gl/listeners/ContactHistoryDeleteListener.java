/*
 * On click, asks KcCommonContactHistory to delete the bound contact's history entry by its
 * contactId. The details activity's handler and context are passed along with the id. The contact
 * is fixed when the listener is created.
 */
package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.quadalor.base.db.provider.KcCommonContactHistory;
import com.quadalor.item.KcContactItem;

public class ContactHistoryDeleteListener implements OnClickListener {

	final KcContactDetailsActivity activity;

	private KcContactItem contact;

	public ContactHistoryDeleteListener(KcContactDetailsActivity activity,
			KcContactItem contact) {
		super();
		this.activity = activity;
		this.contact = contact;
	}

	public void onClick(View view) {
		KcCommonContactHistory.deleteContact(contact.contactId,
				KcContactDetailsActivity.getHandler(activity),
				KcContactDetailsActivity.getContext(activity));
	}

}
