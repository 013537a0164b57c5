/*
 * Starts saving the selected contacts as favorites. With at least one contact selected, it shows a
 * progress dialog and runs FavoriteContactsRunnable on a new thread; with none selected the click
 * does nothing.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.recommend.KcContactsSelectActivity;

public class FavoriteContactsClickListener implements View.OnClickListener {
	
	final KcContactsSelectActivity activity;
	
	public FavoriteContactsClickListener (KcContactsSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(KcContactsSelectActivity.getSelectedContacts(activity).size()>0) {
			KcContactsSelectActivity.showProgressDialog(activity,"正在收藏联系人，请稍后...");
			new Thread(new FavoriteContactsRunnable(this)).start();
		}
	}

}
