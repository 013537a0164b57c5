package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the umeng analytics SDK, which can't be had here: it records nothing and sends
 * nothing.
 */
public class MobclickAgent {

	/**
	 * Umeng's onError turns on crash reporting; this stub does nothing.
	 */
	public static void onError(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}
}
