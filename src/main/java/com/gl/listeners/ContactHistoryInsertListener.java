/*
 * On click, adds the bound contact to contact history through KcCommonContactHistory. That call
 * takes a list, so the single contact is wrapped in a fresh one-element list. The details
 * activity's handler and context are passed with it.
 */
package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.quadalor.base.db.provider.KcCommonContactHistory;
import com.quadalor.item.KcContactItem;

import java.util.ArrayList;

public class ContactHistoryInsertListener implements OnClickListener {

	final KcContactDetailsActivity activity;

	private KcContactItem contact;

	public ContactHistoryInsertListener(KcContactDetailsActivity activity,
			KcContactItem contact) {
		super();
		this.activity = activity;
		this.contact = contact;
	}

	public void onClick(View v) {
		// A new list is built on each click, so each repeated click submits the same contact
		// again.
		ArrayList<KcContactItem> list = new ArrayList<KcContactItem>();
		list.add(contact);
		KcCommonContactHistory.insertContact(list,
				KcContactDetailsActivity.getHandler(activity),
				KcContactDetailsActivity.getContext(activity));
	}

}
