package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadalor.service.KcCoreService;

public class BindMessageReceiver extends BroadcastReceiver {
	final KcCoreService service;
	
	public BindMessageReceiver(KcCoreService service) {
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String type;

		if (null != bundle) {
			String packName = bundle.getString("packname");
			type = bundle.getString("type");
			if (null == packName || !packName.equals(service.mContext.getPackageName()))
				return;
			else {
				if (null != type && type.equals("bind")) {
					KcCoreService.getHandler(service).sendEmptyMessage(3);
				} else
					KcCoreService.getHandler(service).sendEmptyMessage(2);
			}
		}
	}
}
