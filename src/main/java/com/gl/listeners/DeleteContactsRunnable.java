/*
 * Background part of a delete. It reaches the picker through the confirm listener and then its
 * click listener, and passes the picker's context, handler and selected list to
 * NoticeUtil.deleteContacts.
 */
package com.gl.listeners;

import com.quadalor.activity.recommend.KcContactsSelectActivity;

class DeleteContactsRunnable implements Runnable {
	
	final DeleteContactsConfirmListener confirmListener;
	
	DeleteContactsRunnable(DeleteContactsConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}
	
	@Override
	public void run() {
		NoticeUtil.deleteContacts(KcContactsSelectActivity.getContext(confirmListener.clickListener.activity), KcContactsSelectActivity.getHandler(confirmListener.clickListener.activity), KcContactsSelectActivity.getSelectedContacts(confirmListener.clickListener.activity));
	}

}
