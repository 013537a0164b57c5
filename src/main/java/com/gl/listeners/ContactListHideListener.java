/*
 * Click handler for the contacts list screen. It uses GONE rather than INVISIBLE, so the overlay
 * also stops taking space in the layout.
 */
package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.contacts.KcContactsListActivity;

/**
 * Hides the overlay view when clicked.
 */
public class ContactListHideListener implements OnClickListener {

	final KcContactsListActivity activity;

	public ContactListHideListener(KcContactsListActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		KcContactsListActivity.getOverlayView(activity).setVisibility(
				View.GONE);
	}

}
