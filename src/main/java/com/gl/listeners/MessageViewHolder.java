/*
 * Caches one notice row's views. MessageListAdapter.getView fills it after inflating and stores it
 * as the row's tag for reuse.
 */
package com.gl.listeners;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MessageViewHolder {
	final MessageListAdapter adapter;
	ImageView leftImage=null;
	ImageView enterDetailImage=null;
	TextView titleView = null;
	LinearLayout titleLayout=null;
	TextView timeView = null;

	MessageViewHolder(MessageListAdapter adapter) {
		this.adapter = adapter;
	}
}
