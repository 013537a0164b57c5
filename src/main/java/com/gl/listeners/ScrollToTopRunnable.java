/*
 * Scrolls the activity's scroll view up by 6000 pixels from its current position.
 * HtmlWebViewClient.shouldOverrideUrlLoading posts it.
 */
package com.gl.listeners;

import com.quadalor.activity.KcHtmlActivity;

class ScrollToTopRunnable implements Runnable {
    final HtmlWebViewClient htmlClient;

    ScrollToTopRunnable(HtmlWebViewClient htmlClient) {
        this.htmlClient = htmlClient;
    }

    public void run() {
        KcHtmlActivity.getScrollView(this.htmlClient.activity).scrollBy(0, -6000);
    }
}
