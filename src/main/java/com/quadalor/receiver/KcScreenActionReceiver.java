/*
 * Asks LocalPushManager to send its pending message when this broadcast arrives, but only if the
 * local time falls within 8:00–15:00 or 17:00–23:00.
 */
package com.quadalor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gl.listeners.LocalPushManager;

import java.util.Calendar;

/** 
 * @ClassName: KcScreenActionReceiver.java
 * @Description: 监听手机的亮屏和灭屏动作 同时进行本地消息推送
 */
public class KcScreenActionReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(isInTimeWindow(System.currentTimeMillis(),new String[]{"8:00","15:00"})
				|| isInTimeWindow(System.currentTimeMillis(),new String[]{"17:00","23:00"})){
			LocalPushManager.getInstance(context).sendPendingMessage(context);
			
		}
	}
	
	/**
	 * Moves today's date from nowTime to the window's start and end hour and minute, keeping
	 * nowTime's seconds and milliseconds. It accepts times after the start and up to the end. So
	 * at 8:00:30 the start equals now and the result is false, while 15:00:40 still passes.
	 */
	private boolean isInTimeWindow(long nowTime, String[] timeWindow) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(nowTime);
		String[] temp = timeWindow[0].split(":"); // 起始时间点
		calendar.clear(Calendar.HOUR_OF_DAY);
		calendar.clear(Calendar.MINUTE);
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(temp[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(temp[1]));
		long startTime = calendar.getTimeInMillis();
		temp = timeWindow[1].split(":"); // 结束时间点
		calendar.clear(Calendar.HOUR_OF_DAY);
		calendar.clear(Calendar.MINUTE);
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(temp[0]));
		calendar.set(Calendar.MINUTE, Integer.parseInt(temp[1]));
		long endTime = calendar.getTimeInMillis();
		if(startTime >= nowTime || nowTime > endTime){
			return false;
		}
		return true;
	}

}
