/*
 * Dialog button listener for the notice-message screen whose click does nothing. It only keeps a
 * reference to the activity.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.service.KcNoticeMsgActivity;

public class NoticeMsgDismissListener implements DialogInterface.OnClickListener {

	final KcNoticeMsgActivity activity;
	
	public NoticeMsgDismissListener(KcNoticeMsgActivity msgActivity) {
		this.activity = msgActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
