package com.ralrino.v30;

import android.content.Context;

public class HttpServiceFactory {
	private static HttpService service;

	/** 同时记下应用的Context，供不带Context的调用（下载任务检查）使用 */
	public static HttpService getInstance(Context ctx) {
		// This runs on every call, not only the first, so appContext always holds the latest
		// caller's application.
		StoreState.appContext = ctx.getApplicationContext();
		if (service == null) {
			service = new HttpService();
		}
		return service;
	}
}
