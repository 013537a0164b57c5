/*
 * Ends the share activity's loading state by setting it to 0 once a page reports full progress.
 */
package com.gl.listeners;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quadalor.weibo.WeiboShareWebViewActivity;

public class ShareWebChromeClient extends WebChromeClient{
	
	final WeiboShareWebViewActivity activity;

	public ShareWebChromeClient(WeiboShareWebViewActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Overrides WebChromeClient's method even without the annotation; progress values below 100
	 * are ignored.
	 */
	public void onProgressChanged(WebView view, int newProgress){
		if(newProgress==100){
			WeiboShareWebViewActivity.setLoadingState(activity,0);//慢加载结束
		}
	}

}
