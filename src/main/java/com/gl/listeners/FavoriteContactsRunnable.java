/*
 * Background part of saving favorites. It inserts the picker's selected contacts through
 * KcCommonContactHistory, passing the picker's handler and context, and finishes the picker after
 * insertContact returns.
 */
package com.gl.listeners;

import com.quadalor.activity.recommend.KcContactsSelectActivity;
import com.quadalor.base.db.provider.KcCommonContactHistory;

class FavoriteContactsRunnable implements Runnable {
	
	final FavoriteContactsClickListener favoriteClick;
	
	FavoriteContactsRunnable(FavoriteContactsClickListener favoriteClick) {
		this.favoriteClick = favoriteClick;
	}
	public void run() {
		KcCommonContactHistory.insertContact(KcContactsSelectActivity.getSelectedContacts(favoriteClick.activity), KcContactsSelectActivity.getHandler(favoriteClick.activity),KcContactsSelectActivity.getContext(favoriteClick.activity));
		favoriteClick.activity.finish();
	}

}
