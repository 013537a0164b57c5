/*
 * Confirm handler of the delete dialog. It shows a progress dialog on the picker, then runs
 * DeleteContactsRunnable on a new thread so the deletion does not block the dialog callback.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.recommend.KcContactsSelectActivity;

class DeleteContactsConfirmListener implements DialogInterface.OnClickListener {
	
	final DeleteContactsClickListener clickListener;
	
	DeleteContactsConfirmListener(DeleteContactsClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		KcContactsSelectActivity.showProgressDialog(clickListener.activity,"正在删除联系人信息，请稍后...");
		
		new Thread(new DeleteContactsRunnable(this)).start();
		
	}
}
