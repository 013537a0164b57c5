/*
 * Makes sure KcCoreService is running each time this broadcast arrives. If the service is up, the
 * network type is not 0 and no reg_bind_type is stored, it asks the service to register a bind
 * type. After that it starts a five-second heartbeat timer running HeartbeatTask.
 */
package com.quadalor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gl.listeners.HeartbeatTask;
import com.quadalor.KcApplication;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;

import java.util.Timer;

/** 
 * @ClassName: KcNetConnectionReceiver.java
 * @Description: 网络状态改变 广播接收，监听服务是否存活，未绑定注册方式时通知服务进行注册
 */
public class KcNetConnectionReceiver extends BroadcastReceiver{

	public Timer timer;
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			CustomLog.i("DataPack", "网络状态发生改变进入KcNetConnectionReceiver" );
			// A running service gets the extra start with action com.regtype.reg, while a stopped
			// one is just started again with no extras.
			if(KcCoreService.isServiceRunning(KcApplication.getContext(),KcApplication.getContext().getPackageName())){
				// 有网络且尚未记录注册绑定方式
				if(KcNetWorkTools.getSelfNetworkType(context) != 0&&KcUserConfig.getDataString(KcApplication.getContext(),"reg_bind_type").length()==0){
					Bundle bundle = new Bundle();
					bundle.putString("action", "com.regtype.reg");
					Intent mintent = new Intent(KcApplication.getContext(),KcCoreService.class);
					mintent.putExtras(bundle);
					context.startService(mintent);
				}
				CustomLog.i("DataPack", "service已经运行" );
			}else{
				CustomLog.i("DataPack", "service没有运行" );
				Intent keepIntent = new Intent(KcApplication.getContext(), KcCoreService.class); 
				context.startService(keepIntent);
			}
			
			//开启定时任务，间隔5秒
			if (timer != null) {
				// Cancelling first keeps this receiver from running two heartbeat timers at once.
				timer.cancel();
				timer = null;
			}
			timer = new Timer();
			// HeartbeatTask gets this receiver and the context, runs at once and then every 5000
			// ms.
			timer.schedule(new HeartbeatTask(this,context), 0, 5000);
		}catch (Exception e) {
			// Exceptions are only printed, so they do not propagate out of onReceive.
			e.printStackTrace();
		}
	}
	
}
