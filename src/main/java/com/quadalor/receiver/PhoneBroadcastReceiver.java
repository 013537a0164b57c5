package com.quadalor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.gl.listeners.PhoneCallListener;
import com.quadalor.base.CustomLog;

/** 
 * @ClassName: PhoneBroadcastReceiver.java
 * @Description: 静态注册 广播接收 监听来电事件
 */
public class PhoneBroadcastReceiver extends BroadcastReceiver {
	public static PhoneStateListener phoneStateListener = new PhoneCallListener(null);
	private final String listenerTag  = "IncomingCallListener";
	public TelephonyManager telephonyManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The system makes a new receiver for each broadcast; all of them register the one static
		// listener, so a later registration replaces the earlier one instead of adding another.
		if(telephonyManager==null){
			CustomLog.i(listenerTag, "静态注册启动监听");
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		
	}
}
