package com.ralrino.v30;

import android.app.Activity;

/**
 * 个人消息的回调；消息来自游戏商店服务器，本应用里没有，所以从不回调
 */
public class PersonalMsgCallback {

	public PersonalMsgCallback(Activity activity, SdkMsgInfoEventListener listener) {
	}
}
