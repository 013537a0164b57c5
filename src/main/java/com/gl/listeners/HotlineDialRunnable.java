package com.gl.listeners;

import android.content.Context;
import android.content.Intent;

import com.quadalor.KcApplication;
import com.ytdh.R;

/**
 * 用本软件拨打客服热线：等拨号页打开后，把号码填入拨号输入框，dial 时并拨出
 */
public class HotlineDialRunnable implements Runnable {
	private final String phoneNumber;
	private final boolean dial;

	HotlineDialRunnable(String phoneNumber, boolean dial) {
		this.phoneNumber = phoneNumber;
		this.dial = dial;
	}

	public HotlineDialRunnable(HotlineConfirmListener listener) {
		this(listener.phoneNumber, true);
	}

	@Override
	public void run() {
		try {
			// The half-second pause gives the dial page time to open before the broadcasts are
			// sent.
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		Context app = KcApplication.getContext();
		Intent intent = new Intent("com.kc.callnumber");
		intent.putExtra("callNumber", phoneNumber);
		app.sendBroadcast(intent);
		if (dial)
			app.sendBroadcast(new Intent(app.getString(R.string.ACTION_DIAL_CALL)));
	}
}
