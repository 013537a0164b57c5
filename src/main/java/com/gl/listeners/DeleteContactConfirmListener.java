/*
 * Whichever dialog button triggers it, shows a progress dialog and then starts deleting the
 * current contact on a new background thread through DeleteContactTask, so the UI thread is not
 * blocked.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.contacts.KcContactDetailsActivity;

public class DeleteContactConfirmListener implements
		DialogInterface.OnClickListener {
	final KcContactDetailsActivity activity;

	public DeleteContactConfirmListener(KcContactDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		KcContactDetailsActivity.showProgressDialog(activity,
				"正在删除联系人信息，请稍后...");
		new Thread(new DeleteContactTask(this)).start();
	}
}
