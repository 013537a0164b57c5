package com.gl.listeners;

import android.content.Context;
import android.content.Intent;

import com.quadalor.KcApplication;
import com.ytdh.R;

/**
 * 用本软件拨打客服热线：等拨号页打开后，把号码填入拨号输入框并拨出
 */
public class HotlineDialRunnable implements Runnable {
	final HotlineConfirmListener listener;

	public HotlineDialRunnable(HotlineConfirmListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		Context app = KcApplication.getContext();
		Intent intent = new Intent("com.kc.callnumber");
		intent.putExtra("callNumber", listener.phoneNumber);
		app.sendBroadcast(intent);
		app.sendBroadcast(new Intent(app.getString(R.string.ACTION_DIAL_CALL)));
	}
}
