package com.gl.listeners;

import android.content.Context;
import android.content.Intent;

import com.ytdh.R;

/**
 * 回拨：等呼叫界面打开并注册好接收器后，发广播通知它向服务器发起呼叫
 */
public class CallReportThread implements Runnable {
	final Context context;

	public CallReportThread(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			// An interrupt ends the wait early and is ignored; the broadcast is still sent.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}
		context.sendBroadcast(new Intent(context.getResources().getString(R.string.ACTION_DIAL_BroadcastReceiver)));
	}
}
