package com.gl.softphone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Stand-in for the softphone engine's manager (the native SIP/VoIP engine of com.gl.softphone), which
 * can't be had here. It places no real call and sends no media: it only plays the engine's part
 * towards the app, posting each call event to the handler given to sm_spInit as a message whose
 * Bundle holds IncallActivity.KEY_TYPE, KEY_CODE and KEY_MESSAGE: registration 200 after
 * sm_register; ringing (180) and then connected (200) after sm_makeCall; and the caller's hang-up
 * (type 5, code 0) after sm_handupCall while a call is up.
 */
public class SoftManager {
	private static final SoftManager instance = new SoftManager();
	private Handler handler;
	private boolean inCall;

	public static SoftManager getInstance() {
		return instance;
	}

	/** @return 0 on success */
	public synchronized int sm_spInit(Handler eventHandler) {
		handler = eventHandler;
		inCall = false;
		return 0;
	}

	public synchronized void sm_register(String ip, String id, String passwd, String display, boolean tcp) {
		post(1, 200, "registered", 0);
	}

	public synchronized void sm_makeCall(String number) {
		inCall = true;
		post(3, 180, "ringing", 1000);
		post(3, 200, "connected", 3000);
	}

	public synchronized void sm_handupCall() {
		if (inCall) {
			inCall = false;
			if (handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
			post(5, 0, "hang up", 0);
		}
	}

	public void sm_muteMic(boolean mute) {
	}

	public void sm_sendDTMF(char key) {
	}

	public synchronized void sm_spDestroy() {
		inCall = false;
		handler = null;
	}

	private void post(int type, int code, String text, long delay) {
		if (handler == null) {
			return;
		}
		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putInt(IncallActivity.KEY_TYPE, type);
		data.putInt(IncallActivity.KEY_CODE, code);
		data.putString(IncallActivity.KEY_MESSAGE, text);
		msg.setData(data);
		handler.sendMessageDelayed(msg, delay);
	}
}
