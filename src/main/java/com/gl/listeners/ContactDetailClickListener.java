/*
 * Click handler for a contact row, bound to one item. Placeholder items with matchType -10, which
 * ContactFilter adds when nothing matches, go to the adapter's addToContacts. Any other item opens
 * KcContactDetailsActivity, with the item under "CONTACTDETAILSDATA" and the "CONTACTDETAILS" flag
 * set to true.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.quadalor.item.KcContactItem;

class ContactDetailClickListener implements View.OnClickListener {
	final ContactsAdapter adapter;
	private KcContactItem item = null;

	public ContactDetailClickListener(ContactsAdapter adapter,KcContactItem item) {
		this.adapter =adapter;
		this.item = item;
	}

	@Override
	public void onClick(final View v) {
		if (item.matchType == -10) {
			adapter.addToContacts(item);
		} else {
			Intent intent = new Intent(adapter.context, KcContactDetailsActivity.class);
			intent.putExtra("CONTACTDETAILS", true);
			intent.putExtra("CONTACTDETAILSDATA", item);
			adapter.context.startActivity(intent);
		}
	}
}
