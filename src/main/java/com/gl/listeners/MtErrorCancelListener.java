/*
 * Dialog button handler on the error screen: it closes the screen, passes a fixed link through
 * NoticeUtil.openUrl and starts a MtErrorCancelTask on a new thread.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.service.KcMtErrorActivity;

public class MtErrorCancelListener implements DialogInterface.OnClickListener {

	final KcMtErrorActivity activity;
	/**
	 * Phone number given at construction. The field is package-visible, so the task built from
	 * this listener can read it.
	 */
	String phoneNumber = "";
	
	public MtErrorCancelListener(KcMtErrorActivity errorActivity, String phone) {
		this.activity = errorActivity;
		this.phoneNumber = phone;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		// Runs after finish() has been called, using the activity's context.
		NoticeUtil.openUrl("000", KcMtErrorActivity.getContext(activity), 0, null);
		new Thread(new MtErrorCancelTask(this)).start();
	}

}
