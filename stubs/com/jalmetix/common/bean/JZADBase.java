/*
 * Stand-in for the JZAD ad SDK's client (com.jalmetix.common.bean.JZADBase), which can't be had here:
 * it drops the values the app sets and starts no ad push.
 */
package com.jalmetix.common.bean;

import android.content.Context;

public class JZADBase {
	public void setUsername(String username) { }
	public void setM(String m) { }
	public void setAppid(String appid) { }
	public void initPush(Context context) { }
}
