/*
 * Long-press handler that shows the delete dialog for its notice id. Returning true consumes the
 * event, so no ordinary click follows.
 */
package com.gl.listeners;

import android.view.View;

class MessageLongClickListener implements View.OnLongClickListener {
	final MessageListAdapter adapter;
	private final String noticeId;

	MessageLongClickListener(MessageListAdapter adapter, String noticeId) {
		this.adapter = adapter;
		this.noticeId = noticeId;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.showDeleteDialog(noticeId);
		//强制返回
		return true;
	}
}
