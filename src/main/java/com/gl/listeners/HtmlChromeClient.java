/*
 * Closes the activity's progress dialog once the WebView reports full progress. This works
 * alongside HtmlWebViewClient.onPageFinished, so either path may dismiss it first.
 */
package com.gl.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quadalor.activity.KcHtmlActivity;

public class HtmlChromeClient extends WebChromeClient {
    final KcHtmlActivity activity;

    public HtmlChromeClient(KcHtmlActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            // 网页加载完毕,关闭ProgressDialog
            this.activity.dismissProgressDialog();
        }
    }

}
