package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadalor.base.CustomLog;
import com.quadalor.service.KcCoreService;

public class HeartbeatReceiver extends BroadcastReceiver {
	final KcCoreService service;
	
	public HeartbeatReceiver(KcCoreService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (null != bundle) {
			String packName = bundle.getString("packname");
			if (null == packName || !packName.equals(service.mContext.getPackageName()))
				return;
			String action = bundle.getString("action");
			CustomLog.i("DataPack", "闹铃进入 action = " + action);
			if (action.equals("com.kc.tcp.heartbear")) {
				Bundle bundle2 = new Bundle();
				bundle2.putString("action", "com.kc.tcp.heartbear");

				Intent serviceintent = new Intent(context, KcCoreService.class);
				serviceintent.putExtras(bundle2);

				context.startService(serviceintent);

			} else if (action.equals("com.kc.tcp.workup_system")) {
				CustomLog.i("DataPack", "唤醒闹铃进入 action = " + action);
			}
		}
	}
}
