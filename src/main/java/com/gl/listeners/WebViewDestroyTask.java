/*
 * TimerTask that destroys the activity's WebView when the timer fires and prints a marker line. It
 * runs on the Timer's own thread, not the UI thread.
 */
package com.gl.listeners;

import com.quadalor.activity.KcHtmlActivity;

import java.util.TimerTask;

public class WebViewDestroyTask extends TimerTask {

    final KcHtmlActivity activity;

    public WebViewDestroyTask(KcHtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KcHtmlActivity.getWebView(activity).destroy();
        System.out.println("==time 后");
    }
}
