/*
 * Handles the choice made in the delete dialog. Index 0, the dialog's only entry, removes the
 * notice by id through NoticeUtil; any other index does nothing.
 */
package com.gl.listeners;

import android.content.DialogInterface;

class MessageDeleteClickListener implements DialogInterface.OnClickListener {
	final MessageListAdapter adapter;
	private final String noticeId;

	MessageDeleteClickListener(MessageListAdapter adapter, String noticeId) {
		this.adapter = adapter;
		this.noticeId = noticeId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			NoticeUtil.removeNotice(adapter.context, noticeId);
			break;
		default:
			break;
		}

	}
}
