/*
 * Steps the share WebView forward when it can, setting navigation type 2 on the activity just
 * before; with no forward history nothing changes.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.weibo.WeiboShareWebViewActivity;

public class ShareForwardClickListener implements View.OnClickListener{
	
	final WeiboShareWebViewActivity activity;
	
	public ShareForwardClickListener(WeiboShareWebViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		boolean canGoForward = activity.webView.canGoForward();
		if (canGoForward) {
			WeiboShareWebViewActivity.setNavigationType(activity,2);
			activity.webView.goForward();
		}
	}
	
}
