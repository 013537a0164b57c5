package com.gl.listeners;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quadalor.receiver.PhoneBroadcastReceiver;

/**
 * 静态注册的来电监听：按通话状态设置 CallState 的标志
 */
public class PhoneCallListener extends PhoneStateListener {
	/**
	 * The receiver argument is not stored.
	 */
	public PhoneCallListener(PhoneBroadcastReceiver receiver) {
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// Flags are only ever set here, never cleared. CALL_STATE_IDLE sets only stateChanged.
		CallState.stateChanged = true;
		if (state == TelephonyManager.CALL_STATE_RINGING)
			CallState.ringing = true;
		else if (state == TelephonyManager.CALL_STATE_OFFHOOK)
			CallState.isOffHook = true;
	}
}
