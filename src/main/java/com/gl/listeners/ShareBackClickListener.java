/*
 * Steps the share WebView back one page when it has history, setting navigation type 3 on the
 * activity just before; otherwise the click does nothing.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.weibo.WeiboShareWebViewActivity;

public class ShareBackClickListener implements View.OnClickListener{
	
	final WeiboShareWebViewActivity activity;
	
	public ShareBackClickListener(WeiboShareWebViewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		boolean canGoBack = activity.webView.canGoBack();
		if (canGoBack) {
			WeiboShareWebViewActivity.setNavigationType(activity,3);
			activity.webView.goBack();
		}
	}
	
}
