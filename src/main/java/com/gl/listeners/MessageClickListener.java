/*
 * Click handler for a notice row's detail image; it passes its notice to
 * MessageListAdapter.openMessage, which opens the content screen.
 */
package com.gl.listeners;

import android.view.View;

class MessageClickListener implements android.view.View.OnClickListener {
	final MessageListAdapter adapter;
	private final NoticeMessage	message;

	MessageClickListener(MessageListAdapter adapter, NoticeMessage message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		adapter.openMessage(message);
	}

}
