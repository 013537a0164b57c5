package com.gl.listeners;

import android.content.DialogInterface;

/**
 * Handles the notice menu. Choice 0 deletes the notice, which matches menu order.
 */
class MessageDeleteClickListener implements DialogInterface.OnClickListener {
	final MessageListAdapter adapter;
	private final String message;

	MessageDeleteClickListener(MessageListAdapter adapter, String id) {
		this.adapter = adapter;
		this.message = id;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			NoticeUtil.removeNotice(adapter.context, message);
			break;
		default:
			break;
		}

	}
}
