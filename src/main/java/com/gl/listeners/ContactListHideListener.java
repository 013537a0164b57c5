package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.contacts.KcContactsListActivity;

/**
 * Hides the overlay view when clicked. It uses a static getter, so the activity field plays no
 * part.
 */
public class ContactListHideListener implements OnClickListener {

	final KcContactsListActivity activity;

	public ContactListHideListener(KcContactsListActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		KcContactsListActivity.getOverlayView().setVisibility(
				View.GONE);
	}

}
