/*
 * Routes page loads in the share WebView: tel: links open a dialog offering to call through the
 * app or the phone dialer, links under the image_head prefix go to NoticeUtil.openUrl, and all
 * others load in the same view. Finished pages are counted on the activity to end its loading
 * state.
 */
package com.gl.listeners;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.weibo.WeiboShareWebViewActivity;
import com.ytdh.R;

public class ShareWebViewClient extends WebViewClient {

	final WeiboShareWebViewActivity activity;

	public ShareWebViewClient(WeiboShareWebViewActivity activity) {
		this.activity = activity;
	}

	public void onPageFinished(WebView view, String url) {
		CustomLog.v("WeiboShareWebViewActivity", "webview_onPageFinished,URL:"
				+ url);
		activity.pageFinishedCount++;
		// Fires from the third finished page onward: counts 1 and 2 are skipped and 3 clears the
		// state; the count is not reset here.
		if (activity.pageFinishedCount > 2) {
			WeiboShareWebViewActivity.setLoadingState(activity, 0);
		}
		super.onPageFinished(view, url);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			activity.webView.stopLoading();
			Intent mintent = new Intent(activity.context, KcDialogActivity.class);
			mintent.putExtra("messagetitle", "温馨提示");
			String text = "您可以选择"
					+ activity.context.getResources().getString(R.string.product)
					+ "网络电话或本地手机拨打";
			mintent.putExtra("messagebody", text);
			mintent.putExtra("webtel", true);
			// replace removes every tel: occurrence, so tel:123 becomes 123.
			mintent.putExtra("telphone", url.replace("tel:", ""));
			mintent.putExtra("messagebuttontext",
					activity.context.getResources().getString(R.string.product)
							+ "拨打");
			mintent.putExtra("negativeButtontext", "手机拨打");
			activity.startActivity(mintent);
		} else if (url.startsWith(activity.context.getResources().getString(R.string.image_head))) {
			try {
				NoticeUtil.openUrl(url, activity.context,  0, null);
				// Skipped if openUrl throws, because the exception is only printed.
				activity.webView.stopLoading();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			view.loadUrl(url);
		}
		// Returning true for every URL keeps the WebView from loading it by itself, which is why
		// the last branch calls loadUrl.
		return true;
	}

}
