/*
 * Drives KcHtmlActivity's page chrome around WebView navigation. When a page starts, it logs the
 * URL, posts a scroll to the top, shows a loading dialog and starts a PageLoadRunnable thread.
 * When a page finishes, it bumps a shared counter, dismisses the dialog once the counter passes
 * two, and reveals the header and footer according to the "true" flags. Navigation is intercepted:
 * for the upomp pay type, URLs go to an external viewer. URLs with the image_head prefix go to
 * NoticeUtil.openLink. All other URLs load in the same view.
 */
package com.gl.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadalor.activity.KcHtmlActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

public class HtmlWebViewClient extends WebViewClient {
    final KcHtmlActivity activity;
    private final String showHeaderFlag;
    private final String showFooterFlag;
    private final String footerText;

    public HtmlWebViewClient(KcHtmlActivity activity, String showHeaderFlag,
                             String showFooterFlag, String footerText) {
        super();
        this.activity = activity;
        this.showHeaderFlag = showHeaderFlag;
        this.showFooterFlag = showFooterFlag;
        this.footerText = footerText;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // the progress dialog is only closed after the third finished page load
        this.activity.pageFinishedCount++;
        // pageFinishedCount is stored on the activity, so it counts across every load this client
        // reports. For example, counts 1 and 2 keep the dialog, while 3 and higher dismiss it.
        if (this.activity.pageFinishedCount > 2) {
            this.activity.dismissProgressDialog();
        }
        // Failures while looking up or updating the header and footer views are caught here, so
        // super.onPageFinished still runs.
        try {
            // Only the exact string "true" shows the header. Null or any other value leaves its
            // visibility unchanged, and nothing here ever hides it.
            if (this.showHeaderFlag != null
                    && this.showHeaderFlag.equals("true")) { // 显示头部
                KcHtmlActivity.getHeaderView(this.activity).setVisibility(View.VISIBLE);
            }
            if (this.showFooterFlag != null
                    && this.showFooterFlag.equals("true")) { // 显示底部
                KcHtmlActivity.getFooterView(this.activity).setVisibility(View.VISIBLE);
                KcHtmlActivity.getFooterIdView(this.activity).setVisibility(View.VISIBLE);
                KcHtmlActivity.getFooterInfoView(this.activity).setVisibility(View.VISIBLE);
                // The footer id text is read from the stored user setting under the key
                // PREFS_ID_OF_KC.
                KcHtmlActivity.getIdTextView(activity).setText(
                        KcUserConfig.getDataString(activity.mContext,
                                "PREFS_ID_OF_KC"));
                KcHtmlActivity.getFooterTextView(activity).setText(this.footerText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        CustomLog.i("KcHtmlActivity", url);
        // Posting queues the scroll on the view's message queue instead of running it inside this
        // callback.
        KcHtmlActivity.getScrollView(activity).post(new ScrollToTopPostRunnable(this));
        try {
            // A failure to show the loading dialog is swallowed, so the page start still goes on.
            activity.loadProgressDialog(activity.getResources().getString(R.string.html_loading));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each page start launches a new thread, so overlapping starts run several
        // PageLoadRunnable instances at once.
        Thread td = new Thread(new PageLoadRunnable(this));
        td.start();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        CustomLog.i("KcHtmlActivity", url);
        // The pay type is tested first, so for upomp every URL, whatever its prefix, is handed to
        // an external ACTION_VIEW activity.
        if (KcHtmlActivity.getPayType(activity).equals(activity.getResources().getString(R.string.charge_paytypes_upomp))) {
            // 银联支付
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } else if (url.startsWith(activity.getResources().getString(R.string.image_head))) {
            try {
                NoticeUtil.openLink(url, activity.mContext);
                KcHtmlActivity.getWebView(activity).stopLoading();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        } else {
            // Any other URL is loaded into the same WebView, keeping navigation in the app.
            view.loadUrl(url);
        }
        KcHtmlActivity.getScrollView(activity).post(new ScrollToTopRunnable(this));
        // Returning true tells the WebView that the URL has already been handled here.
        return true;
    }
}
