/*
 * Dialog button listener that clears the stored notices, using the notice-message activity's
 * context, when the confirm button is pressed.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.service.KcNoticeMsgActivity;

public class NoticeMsgOkListener implements DialogInterface.OnClickListener {

	final KcNoticeMsgActivity activity;
	
	public NoticeMsgOkListener(KcNoticeMsgActivity msgActivity) {
		this.activity = msgActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NoticeUtil.clearNotices(KcNoticeMsgActivity.getContext(activity));
	}

}
