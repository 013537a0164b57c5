/*
 * Handles a click on a search row's information area. Placeholder items with matchType -10 start a
 * NoticeUtil contact action, prefilled with the typed input, and their displayName picks insert or
 * insert-or-edit. Real contacts open KcContactDetailsActivity with the item attached.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.quadalor.item.KcContactItem;

class ContactSearchItemClickListener implements View.OnClickListener {
	final ContactSearchAdapter adapter;
	private final KcContactItem item;

	ContactSearchItemClickListener(ContactSearchAdapter adapter, KcContactItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item.matchType == -10) {
			// A -10 item whose displayName matches neither tag does nothing.
			if (item.displayName.equals(AppSwitches.insertContactTag)) {
				NoticeUtil.insertContact(adapter.context,item.searchInput);
			} else if (item.displayName.equals(AppSwitches.insertOrEditContactTag)) {
				NoticeUtil.insertOrEditContact(adapter.context,item.searchInput);
			}
		} else {
			Intent intent = new Intent(adapter.context, KcContactDetailsActivity.class);
			intent.putExtra("CONTACTDETAILS", true);
			intent.putExtra("CONTACTDETAILSDATA", item);
			adapter.context.startActivity(intent);
		}
	}
}
