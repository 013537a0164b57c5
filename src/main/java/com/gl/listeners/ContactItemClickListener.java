/*
 * Dials the number shown in one row of ContactDetailsAdapter. The number and its location text are
 * fixed when the listener is created, but the display name is read from the adapter's current
 * contact at click time.
 */
package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.contacts.KcContactDetailsActivity;

class ContactItemClickListener implements OnClickListener {
	final ContactDetailsAdapter adapter;

	private final String number;

	private final String localText;

	ContactItemClickListener(ContactDetailsAdapter adapter, String number,
			String localText) {
		super();
		this.adapter = adapter;
		this.number = number;
		this.localText = localText;
	}

	@Override
	public void onClick(View v) {
		DialUtil.dial(adapter.item.displayName, number, localText,
				KcContactDetailsActivity.getContext(adapter.activity));
	}
}
