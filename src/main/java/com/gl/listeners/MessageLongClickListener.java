package com.gl.listeners;

import android.view.View;

/**
 * Shows the delete menu for a notice id on long press.
 */
class MessageLongClickListener implements View.OnLongClickListener {
	final MessageListAdapter adapter;
	private final String message;

	MessageLongClickListener(MessageListAdapter adapter, String id) {
		this.adapter = adapter;
		this.message = id;
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning true consumes the long press, so no click fires after it.
		adapter.showDeleteDialog(message);
		//强制返回
		return true;
	}
}
