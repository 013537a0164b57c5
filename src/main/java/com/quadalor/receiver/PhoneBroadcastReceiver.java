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
	public PhoneStateListener phoneStateListener = new PhoneCallListener(this);
	private final String listenerTag  = "IncomingCallListener";
	public TelephonyManager telephonyManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The listener is registered only once per receiver instance; later broadcasts reaching
		// the same instance do not register it again.
		if(telephonyManager==null){
			CustomLog.i(listenerTag, "静态注册启动监听");
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		
	}
}
