/*
 * Reloads the share WebView on every click, with no history check, after setting navigation type 1
 * on the activity.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.weibo.WeiboShareWebViewActivity;

public class ShareReloadClickListener implements View.OnClickListener {

	final WeiboShareWebViewActivity activity;

	public ShareReloadClickListener(WeiboShareWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		WeiboShareWebViewActivity.setNavigationType(activity,1);
		activity.webView.reload();
	}

}
