package com.gl.listeners;

import android.content.Intent;

import com.quadalor.activity.service.KcMtErrorActivity;

/**
 * 用本软件拨打客服热线：等拨号页打开后，把号码填入拨号输入框
 */
public class MtErrorCancelTask implements Runnable {
	final MtErrorCancelListener listener;

	public MtErrorCancelTask(MtErrorCancelListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
		}
		Intent intent = new Intent("com.kc.callnumber");
		intent.putExtra("callNumber", listener.phoneNumber);
		KcMtErrorActivity.getContext(listener.activity).sendBroadcast(intent);
	}
}
