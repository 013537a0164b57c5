/*
 * Handles the picker's cancel button: it empties the activity's selected-contact list and then
 * closes the activity, so no selection is kept.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.recommend.KcContactsSelectActivity;

public class CancelSelectionClickListener implements View.OnClickListener {
	
	final KcContactsSelectActivity activity;
	
	public CancelSelectionClickListener (KcContactsSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		KcContactsSelectActivity.getSelectedContacts(activity).clear();
		activity.finish();

	}
}
