package com.gl.listeners;

import android.content.Context;
import android.content.Intent;

import com.quadalor.base.KcNetWorkTools;
import com.quadalor.receiver.KcNetConnectionReceiver;
import com.quadalor.service.KcCoreService;

import java.util.TimerTask;

/**
 * 网络变化后定时检查：网络可用时让服务发一次心跳，并停止计时
 */
public class HeartbeatTask extends TimerTask {
	private final Context context;

	/**
	 * receiver is accepted but not kept.
	 */
	public HeartbeatTask(KcNetConnectionReceiver receiver, Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		if (!KcNetWorkTools.isNetworkAvailable(context))
			return;
		Intent intent = new Intent(context, KcCoreService.class);
		intent.putExtra("action", "com.kc.tcp.heartbear");
		context.startService(intent);
		// Cancelling after the first send ends all later runs. With no network the task simply
		// waits for the next run.
		cancel();
	}
}
