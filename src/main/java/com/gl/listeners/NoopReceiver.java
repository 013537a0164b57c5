package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalor.service.KcCoreService;

public class NoopReceiver extends BroadcastReceiver {
	final KcCoreService service;
	
	public NoopReceiver(KcCoreService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {}
}
