/*
 * Stand-in for the JZAD ad SDK's client (com.jalmetix.common.bean.JZADBase), which can't be had here:
 * it keeps the values the app sets and starts no ad push.
 */
package com.jalmetix.common.bean;

import android.content.Context;

public class JZADBase {
	private String username, m, appid;

	public void setUsername(String username) { this.username = username; }
	public void setM(String m) { this.m = m; }
	public void setAppid(String appid) { this.appid = appid; }
	/** The SDK would start its ad push service here; the stand-in does nothing. */
	public void initPush(Context context) { }
}
