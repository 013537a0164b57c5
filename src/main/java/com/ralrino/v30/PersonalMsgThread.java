package com.ralrino.v30;

import android.app.Activity;

/**
 * 向游戏商店服务器查询appKey的个人消息，成功时交给回调
 */
public class PersonalMsgThread extends Thread {
	private final Activity activity;
	private final PersonalMsgCallback callback;
	private final String appKey;

	public PersonalMsgThread(GameStoreHelper helper, Activity activity, PersonalMsgCallback callback, String appKey) {
		this.activity = activity;
		this.callback = callback;
		this.appKey = appKey;
	}

	@Override
	public void run() {
		try {
			JsonParser parser = HttpServiceFactory.getInstance(activity).requestPersonalMsg(activity, appKey);
			// Only code "100" reaches the callback. Any other code or exception yields nothing but
			// a printed stack trace.
			if (parser.getCode().equals("100")) {
				callback.onResult(parser.getMsgs());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
