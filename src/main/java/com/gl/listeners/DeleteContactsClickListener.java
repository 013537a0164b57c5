/*
 * First step of deleting contacts. With at least one contact selected, it shows a two-button
 * dialog whose message includes the count; for example, 3 selected puts 3 in the text. Confirming
 * goes to DeleteContactsConfirmListener, and with none selected the click does nothing.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.recommend.KcContactsSelectActivity;

public class DeleteContactsClickListener implements View.OnClickListener {
	
	final KcContactsSelectActivity activity;
	
	public DeleteContactsClickListener (KcContactsSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(KcContactsSelectActivity.getSelectedContacts(activity).size()>0) {
			KcContactsSelectActivity.showCommonTwoBtnDialog(activity, "删除", "删除"+KcContactsSelectActivity.getSelectedContacts(activity).size()+"个联系人？", new DeleteContactsConfirmListener(this), null);
		}
	}

}
