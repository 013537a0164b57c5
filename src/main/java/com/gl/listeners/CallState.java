package com.gl.listeners;

import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 回拨来电的状态监听：响铃时自动接听，接通后记下已接通，接通或响铃过的来电挂断后通知呼叫界面关闭(消息24)；
 * 20秒内未接通时发超时消息(23)
 */
public class CallState extends PhoneStateListener {
	/**
	 * These are static, so all instances share them; the constructor resets only connected and
	 * ringing, not isOffHook or stateChanged.
	 */
	public static boolean connected = false;
	public static boolean isOffHook = false;
	public static boolean ringing = false;
	public static boolean stateChanged = false;

	final ITelephony phone;
	final Handler handler;

	public CallState(ITelephony phone, Handler handler) {
		this.phone = phone;
		this.handler = handler;
		connected = false;
		ringing = false;
		// Message 23 is never removed here, so it still fires after a call connects; its receiver
		// must check connected.
		handler.sendEmptyMessageDelayed(23, 20000);
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		stateChanged = true;
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			ringing = true;
			try {
				if (phone != null) {
					phone.answerRingingCall();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			connected = true;
			isOffHook = true;
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			// IDLE without earlier ringing or offhook sends nothing, so the first idle report does
			// not close the screen.
			if (ringing || connected) {
				ringing = false;
				connected = false;
				handler.sendEmptyMessage(24);
			}
			break;
		}
	}
}
