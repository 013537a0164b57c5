package com.ralrino.v30;

import android.app.Activity;

import java.util.List;

/**
 * 在界面线程把个人消息逐条交给监听者
 */
public class PersonalMsgCallback {
	private final Activity activity;
	private final SdkMsgInfoEventListener listener;

	public PersonalMsgCallback(Activity activity, SdkMsgInfoEventListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	void onResult(final List<String> msgs) {
		// Results arrive on PersonalMsgThread, so the listener is reached through the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// There is one call per message, in reply order. An empty list makes no call.
				for (String msg : msgs) {
					listener.onMsgInfo(msg);
				}
			}
		});
	}
}
