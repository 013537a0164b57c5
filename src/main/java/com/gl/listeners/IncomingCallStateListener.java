/*
 * A phone state listener that records call state changes in static flags on CallState. Idle sets
 * stateChanged, ringing sets ringing, and off-hook sets isOffHook; each state is also logged under
 * the tag IncomingCallListener. These flags are only ever set to true here and never cleared, and
 * other states fall through the switch untouched.
 */
package com.gl.listeners;

import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quadalor.base.CustomLog;

/**
 * 动态注册的电话状态监听器，根据通话状态设置 CallState 标志
 */
	public class IncomingCallStateListener extends PhoneStateListener {
		private final String logTag = "IncomingCallListener";
		Handler handler = null;
		/**
		 * Parses the integer API level from the string field Build.VERSION.SDK.
		 */
		public int sdkVersion = Integer.parseInt(Build.VERSION.SDK); // android版本号
		static public boolean registered = false;  //标识动态注册
		private ITelephony callback;

		public IncomingCallStateListener(ITelephony callback,
				Handler handler) {
			this.handler = handler;
			this.callback = callback;
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			CustomLog.i(logTag, "state=" + state);
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				CallState.stateChanged = true;
				CustomLog.i(logTag, "动态注册挂断");
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				CallState.ringing = true;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				CallState.isOffHook = true;
				CustomLog.i(logTag, "动态注册接通");
				break;
			}
		}
	}
