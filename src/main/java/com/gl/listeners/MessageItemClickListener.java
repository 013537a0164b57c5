/*
 * Click handler for a notice row's title area; like MessageClickListener, it opens its notice
 * through MessageListAdapter.openMessage.
 */
package com.gl.listeners;

import android.view.View;

class MessageItemClickListener implements View.OnClickListener {
    final MessageListAdapter adapter;
    private final NoticeMessage item;

    MessageItemClickListener(MessageListAdapter adapter, NoticeMessage item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.openMessage(item);
    }
}
