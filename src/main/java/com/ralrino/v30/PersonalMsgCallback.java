package com.ralrino.v30;

import android.app.Activity;

/**
 * 在界面线程把个人消息交给监听者
 */
public class PersonalMsgCallback implements Runnable {
	private final Activity activity;
	private final SdkMsgInfoEventListener listener;
	private String msg;

	public PersonalMsgCallback(Activity activity, SdkMsgInfoEventListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	void onResult(String msg) {
		this.msg = msg;
		activity.runOnUiThread(this);
	}

	@Override
	public void run() {
		listener.onMsgInfo(msg);
	}
}
