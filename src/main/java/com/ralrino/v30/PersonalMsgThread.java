package com.ralrino.v30;

import android.app.Activity;

/**
 * 向游戏商店服务器查询个人消息。那个服务器本应用里没有，所以查不到消息，也不回调。
 */
public class PersonalMsgThread extends Thread {

	public PersonalMsgThread(GameStoreHelper helper, Activity activity, PersonalMsgCallback callback, String appKey) {
	}
}
