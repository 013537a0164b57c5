package com.ralrino.v30;

import android.content.Context;

public class HttpServiceFactory {
	private static HttpService service;

	public static HttpService getInstance(Context ctx) {
		if (service == null) {
			service = new HttpService();
		}
		return service;
	}
}
