/*
 * Runnable that hides the contact picker's letter-index overlay, but only when the activity's
 * recorded scroll state is 0, the value AbsListView uses for idle.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.recommend.KcContactsSelectActivity;

/**
 * 通讯录分类英文字母索引悬浮框隐藏处理
 */
public class ContactsOverlayHider implements Runnable {

    private final KcContactsSelectActivity activity;

    public ContactsOverlayHider(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // While a scroll is still in progress, the overlay stays visible.
        if (KcContactsSelectActivity.getScrollState(activity) == 0) {
            KcContactsSelectActivity.getOverlayView(activity).setVisibility(View.INVISIBLE);
        }
    }
}
