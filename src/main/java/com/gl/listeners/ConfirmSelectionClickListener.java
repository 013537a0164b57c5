/*
 * Returns the picked contacts to the calling activity. The selected list goes into a result intent
 * under SELECTCONTACTLIST with result code 0, and then the picker finishes.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.recommend.KcContactsSelectActivity;

public class ConfirmSelectionClickListener implements View.OnClickListener {
	final KcContactsSelectActivity activity;
	
	public ConfirmSelectionClickListener (KcContactsSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra("SELECTCONTACTLIST",KcContactsSelectActivity.getSelectedContacts(activity));
		activity.setResult(0, intent);
		activity.finish();

	}

}
