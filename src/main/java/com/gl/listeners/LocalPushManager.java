/*
 * Runs a chain of local reminder notifications on AlarmManager, drawn from four fixed message
 * groups with per-message delays in sendDelays. handleState saves a user state and start index in
 * KcUserConfig and arms a type-5 alarm. Each fired alarm reaches onAlarm, which either shows the
 * indexed message at once or saves it and arms a type-7 alarm at the next 15:00 or 23:00 window.
 * scheduleNext then saves the next index and rearms. The fourth group follows its own chain on
 * alarm types 6 and 8.
 */
package com.gl.listeners;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.ytdh.R;

import java.util.Calendar;
import java.util.Date;

public class LocalPushManager {
	/**
	 * Built on the first getInstance call from that call's context; later calls return it and
	 * ignore their context.
	 */
	private static LocalPushManager instance = null;
	
	private NotificationManager notificationManager;
	private PendingIntent contentIntent;
	private Notification notification;
	/** 预置的消息 */
	private final String[][] pushMessages = new String[][]{
		//状态0和1使用
		{ 
			"【云通电话】云通，让沟通如简单，赶紧来注册吧！|500",
			"【云通电话】云通，让沟通如简单，赶紧来注册吧！|500",
			"【云通电话】云通，让沟通如简单，赶紧来注册吧！|500",
		 	"【云通电话】云通，说出您的心里话，赶紧来注册吧！|500",
			"【云通电话】云通，说出您的心里话，赶紧来注册吧！|500",
			"【云通电话】云通，说出您的心里话，赶紧来注册吧！|500"
		},
		
		//状态2和3使用
		{ 
			"【云通电话】打开云通电话，说出您的心里话|000",
			"【云通电话】让通话变得如此简单，赶紧来体验吧|000",
			"【云通电话】让通话变得如此简单，赶紧来体验吧|000",
			"【云通电话】让通话变得如此简单，赶紧来体验吧|000",
			"【云通电话】打开云通电话，说出您的心里话|000",
			"【云通电话】打开云通电话，说出您的心里话|000"
		},
		
		//状态4和5使用
		{ 
			"【云通电话】打开云通电话，给您心中的女/男神打个电话吧|200",
			"【云通电话】打开云通电话，给您心中的女/男神打个电话吧|200",
			"【云通电话】给您亲人云通事，倾听彼此声音|200",
			"【云通电话】打开云通电话，给您心中的女/男神打个电话吧|200",
			"【云通电话】给您亲人云通事，倾听彼此声音|000"
		},
		
		//闹钟6使用
		{ 
			"【云通电话】用云通传递心声，拉近你我距离！|000",
			"【云通电话】用云通传递心声，拉近你我距离！|000",
			"【云通电话】亲，有想法可以找我们聊聊噢！|000"
		}
	};
	
	/**
	 * Delays in milliseconds, indexed [group][message index] like pushMessages. loadSchedule
	 * leaves it non-null with at least four rows, and the default rows hold 6, 6, 5 and 3 entries,
	 * matching the group sizes.
	 */
	private long[][] sendDelays = null;
	
	public static LocalPushManager getInstance(Context context){
		if(instance == null){
			instance = new LocalPushManager(context);
		}
		return instance;
	}
	
	public LocalPushManager(Context context){
		// The setting is read once here; loadSchedule must be called again for a changed setting
		// to reach this instance.
		loadSchedule(KcUserConfig.getDataString(context,"JKey_LocalPushDate"));
	}
	
	
	/**
	 * 解析每条消息的发送延时(毫秒), 格式例如
	 * 	[[3600000,10800000],[900000,86400000]]
	 * 解析失败时使用默认延时
	 */
	public void loadSchedule(String delaySetting){
		try {
			
			if(delaySetting != null && !delaySetting.equals("")) {
				// Example: "[[3600000,10800000],[900000,86400000]]" loses its outer brackets and
				// splits on "],[" into "3600000,10800000" and "900000,86400000", giving two rows
				// of two delays. The finally block then fills rows 2 and 3 with defaults. A space
				// beside a number makes Long.parseLong throw, so the whole setting falls back to
				// defaults.
				String[] delays = delaySetting.replaceAll("\\[\\[|\\]\\]|\" \"", "").split("\\]\\,\\[");
				sendDelays = new long[delays.length][];
				String[] strArr;
				for(int i=0;i<delays.length;i++) {
					
					strArr = delays[i].split(",");
					sendDelays[i] = new long[strArr.length];
					
					for(int j=0;j<strArr.length;j++) {
						sendDelays[i][j] =  Long.parseLong(strArr[j]); 
					}
				}
			}
		} catch (Exception e) {
			// One malformed number discards every row already parsed, not just the bad one.
			sendDelays = null;
		} finally {
			// Ensures sendDelays is never null afterwards and has all four rows: rows the setting
			// leaves out keep their defaults. The default first row is 1 h, 3 h, then 12 h four times.
			if(sendDelays == null || sendDelays.length < 4) {
				long[][] rows = sendDelays;
				sendDelays = new long[][] { 
						{ 1 * 60 * 60000, 3 * 60 * 60000, 12 * 60 * 60000, 12 * 60 * 60000, 12 * 60 * 60000, 12 * 60 * 60000 },
						{ 15 * 60000, 24 * 60 * 60000, 24 * 60 * 60000, 48 * 60 * 60000, 4 * 24 * 60 * 60000, 8 * 24 * 60 * 60000 },
						{ 2 * 24 * 60 * 60000, 24 * 60 * 60000, 2 * 24 * 60 * 60000, 4 * 24 * 60 * 60000, 8 * 24 * 60 * 60000 },
						{ 3 * 24 * 60 * 60000, 3 * 24 * 60 * 60000, 3 * 24 * 60 * 60000 } };
				// Parsed rows replace the default rows in order; with a three-row setting, only
				// row 3 keeps its default.
				if(rows != null) System.arraycopy(rows, 0, sendDelays, 0, rows.length);
			}
		}
	}
	
	
	/**
	 * 计算下一个推送时间: 当天下午3点之前为下午3点,
	 * 下午3点到晚上11点之间为晚上11点, 否则为次日下午3点
	 */
	private long computeNextWindow(Context context, long now) {
		// Builds 15:00 and 23:00 on the day of now. Before 15:00 the result is 15:00 that day, and
		// strictly between the two it is 23:00. At exactly 15:00:00 or from 23:00 on, it is 15:00
		// the next day. Example: 10:00 gives 15:00, 18:00 gives 23:00, and 23:30 gives 15:00
		// tomorrow.
		Calendar calc = Calendar.getInstance();
		calc.setTimeInMillis(now);
		
		calc.clear(Calendar.HOUR_OF_DAY);
		calc.clear(Calendar.MINUTE);
		calc.set(Calendar.HOUR_OF_DAY, 15); //下午3点
		calc.set(Calendar.MINUTE, 0);
		calc.set(Calendar.SECOND, 0);
		long startSTime = calc.getTimeInMillis();
		
		calc.clear(Calendar.HOUR_OF_DAY);
		calc.clear(Calendar.MINUTE);
		calc.set(Calendar.HOUR_OF_DAY, 23); //晚上11点
		calc.set(Calendar.MINUTE, 0);
		calc.set(Calendar.SECOND, 0);
		long endSTime = calc.getTimeInMillis();
		
		if(now >= startSTime) {
			
			if( now > startSTime && now < endSTime ) {
				return endSTime;
			} else {
				return startSTime + 86400000;
			}
		}
		
		return startSTime;
	}


	/**
	 * 设置发送状态
	 * 0=未注册第1天,1=已注册第1天,2=未注册第2天,3=已注册第2天
	 * 4=未注册第3天,5=已注册第3天,6=取消推送
	 * @param state
	 */
	public void handleState(int state,Context context){
		// Nothing happens unless JKey_IsRunLocalPush is set. The state is saved before any alarm
		// so that onAlarm reads it when the type-5 alarm fires.
		if( !KcUserConfig.getDataBoolean(context, "JKey_IsRunLocalPush", false) )
			return;
		//设置当前用户的消息发送状态
		long firedDelay;
		KcUserConfig.setData(context, "jkey_localpushstate", state);
		try{
			// States 0 and 1 use row 0 from index 0 or 2, states 2 and 3 use row 1 from 0 or 2,
			// and states 4 and 5 use row 2 from 0 or 1. The saved index must match the delay used,
			// since onAlarm sends the message at that index. With defaults, state 0 fires after 1
			// h and state 1 after 12 h.
			if (state == 0) { //未注册第1天
				KcUserConfig.setData(context, "PushSendIndex", 0);
				firedDelay = System.currentTimeMillis() + sendDelays[0][0];
				scheduleAlarm(context,firedDelay, 5);
			}else if (state == 1) { //已注册第1天

				// 从第2条消息开始
				KcUserConfig.setData(context, "PushSendIndex", 2);
				firedDelay = System.currentTimeMillis() + sendDelays[0][2];
				scheduleAlarm(context, firedDelay, 5);
			} else if (state == 2) { //未注册第二天
				KcUserConfig.setData(context, "PushSendIndex", 0);
				firedDelay = System.currentTimeMillis() + sendDelays[1][0];
				scheduleAlarm(context, firedDelay, 5);
			}else if (state == 3) { //已注册第二天
				KcUserConfig.setData(context, "PushSendIndex", 2);
				firedDelay = System.currentTimeMillis() + sendDelays[1][2];
				scheduleAlarm(context, firedDelay, 5);
			}else if (state == 4) { //未注册第三天
				KcUserConfig.setData(context, "PushSendIndex", 0);
				firedDelay = System.currentTimeMillis() + sendDelays[2][0];
				scheduleAlarm(context, firedDelay, 5);
			} else if (state == 5) { //已注册第三天
				KcUserConfig.setData(context, "PushSendIndex", 1);
				// 从第1条消息开始
				firedDelay = System.currentTimeMillis() + sendDelays[2][1];
				scheduleAlarm(context, firedDelay, 5);
			} else if(state == 6) { //取消推送闹钟
				// Cancels only the type-5 chain; alarms of types 6, 7 and 8 stay armed. Any other
				// state value is saved but arms nothing.
				cancelAlarm(context, 5);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * action is the alarm type. Types 7 and 8 deliver a saved message, and 6 steps the fourth
	 * group. Any other value except -1 runs the per-state sequence of the type-5 chain.
	 */
	public void onAlarm(Context context,int action){
		int tempIndex;
		int state;
		long firedDelay;
		if( action == -1 )
			return;
		
		switch (action) {
		case 7:
		case 8:
			sendPendingMessage(context);
			break;
		case 6:
			tempIndex = KcUserConfig.getDataInt(context, "JKey_T4PushSendIndex");
			// The fourth group's message is saved for the type-8 alarm at the next window. Arming
			// type 8 again replaces any earlier type-8 alarm that has not yet fired.
			KcUserConfig.setData(context, "JKey_T4PushSendMessage", pushMessages[3][tempIndex]);
			scheduleAlarm(context, computeNextWindow(context,System.currentTimeMillis()), 8);
			
			// The fourth group stops once its last delay or message has been used.
			if( sendDelays == null || tempIndex+1 >= Math.min(sendDelays[3].length, pushMessages[3].length) )
				break;
			
			KcUserConfig.setData(context, "JKey_T4PushSendIndex", tempIndex+1);
			firedDelay = System.currentTimeMillis() + sendDelays[3][tempIndex+1];
			scheduleAlarm(context, firedDelay, 6);
			break;
		default:
			tempIndex = KcUserConfig.getDataInt( context, "PushSendIndex" );
			state = KcUserConfig.getDataInt( context, "jkey_localpushstate", 0 );
			String[] msgAndLink;
			switch (state) {
			//未注册第1天
			case 0:{

				// In the unregistered states 0, 2 and 4, only indexes 0 and 1 do anything. Index 0
				// shows its message at once and arms the next one; index 1 saves its message for
				// the next window and switches to the matching registered state. Example in state
				// 0 with defaults: the 1 h alarm shows message 0 and arms index 1 after 3 h. That
				// alarm saves message 1 and calls handleState(1), which arms index 2 after 12 h.
				if( tempIndex == 0 ) {
					
					msgAndLink = pushMessages[0][tempIndex].split("\\|");
					 CustomLog.i("PUSH", "PushMessage[0][0]" + pushMessages[0][0]);
					if(msgAndLink!=null && msgAndLink.length>1){
						 CustomLog.i("PUSH", "msgAndLink[0]" + msgAndLink[0]+", msgAndLink[1]" + msgAndLink[1]);
						showNotification(context,msgAndLink[0], msgAndLink[1]);
					}
					
					scheduleNext(0 ,tempIndex,context);
					
				} else if( tempIndex == 1 ){
					
					KcUserConfig.setData(context, "JKey_PushSendMessage", pushMessages[0][tempIndex]);
					long alarmDate = computeNextWindow(context,System.currentTimeMillis());
					scheduleAlarm(context, alarmDate, 7);
					KcUserConfig.setData(context, "JKey_PushSendMsgDate", new Date(alarmDate).toString());
					
					//保存消息待推送时间发送,同时设置用户状态为已注册第一天
					handleState(1, context);
				}
			}break;
			
			//已注册第1天
			case 1:{
				// In registered states, each fired alarm saves the current message for the next
				// window and arms the following index until scheduleNext runs out of delays or
				// messages. Saving overwrites any message a type-7 alarm has not yet sent.
				KcUserConfig.setData(context, "JKey_PushSendMessage", pushMessages[0][tempIndex]);
				long alarmDate = computeNextWindow(context,System.currentTimeMillis());
				scheduleAlarm(context, alarmDate, 7); 
				KcUserConfig.setData(context, "JKey_PushSendMsgDate", new Date(alarmDate).toString());
				
				//安排下一条消息
				scheduleNext(0,tempIndex,context);
			}break;
			
			//未注册第2天
			case 2:{

				if(tempIndex == 0) {
					
					msgAndLink = pushMessages[1][tempIndex].split("\\|");
					if(msgAndLink!=null && msgAndLink.length>1){
						showNotification(context,msgAndLink[0], msgAndLink[1]);
					}
					
					scheduleNext(1 ,tempIndex,context);
					
				} else if( tempIndex == 1 ) {
					KcUserConfig.setData(context, "JKey_PushSendMessage", pushMessages[1][tempIndex]);
					long alarmDate = computeNextWindow(context,System.currentTimeMillis());
					scheduleAlarm(context, alarmDate, 7); 
					KcUserConfig.setData(context, "JKey_PushSendMsgDate", new Date(alarmDate).toString());
					
					//保存消息待推送时间发送,同时设置用户状态为已注册第二天
					handleState(3, context);
				}
			}break;
			
			//已注册第2天
			case 3:{
				KcUserConfig.setData(context, "JKey_PushSendMessage", pushMessages[1][tempIndex]);
				long alarmDate = computeNextWindow(context,System.currentTimeMillis());
				scheduleAlarm(context, alarmDate, 7); 
				KcUserConfig.setData(context, "JKey_PushSendMsgDate", new Date(alarmDate).toString());
				
				//安排下一条消息
				scheduleNext(1,tempIndex,context);
			}break;
			
			//未注册第3天以后
			case 4:{
				
				if(tempIndex == 0){
					
					msgAndLink = pushMessages[2][tempIndex].split("\\|");
					if(msgAndLink!=null && msgAndLink.length>1){
						showNotification(context,msgAndLink[0], msgAndLink[1]);
					}
					
					scheduleNext(2 ,tempIndex,context);
					
				} else if( tempIndex == 1) {
					KcUserConfig.setData(context, "JKey_PushSendMessage", pushMessages[2][tempIndex]);
					long alarmDate = computeNextWindow(context,System.currentTimeMillis());
					scheduleAlarm(context, alarmDate, 7); 
					KcUserConfig.setData(context, "JKey_PushSendMsgDate", new Date(alarmDate).toString());
					
					//保存消息待推送时间发送,同时设置用户状态为已注册第三天
					handleState(5, context);
				}
			}break;
			
			//已注册第3天以后
			case 5:{
				KcUserConfig.setData(context, "JKey_PushSendMessage", pushMessages[2][tempIndex]);
				long alarmDate = computeNextWindow(context,System.currentTimeMillis());
				scheduleAlarm(context, alarmDate, 7); 
				KcUserConfig.setData(context, "JKey_PushSendMsgDate", new Date(alarmDate).toString());
				
				scheduleNext(2,tempIndex,context);
				
			}break;
		}
			
		}
	}


	/**
	 * 安排下一条消息的发送闹钟
	 * @param k 发送延时表的行
	 * @param index 当前闹钟时间的索引位置
	 */
	private void scheduleNext(int k,int index,Context context){
		// Stops when there is no later entry in row k or message in group k; otherwise the next
		// index is saved before its alarm is set.
		if( sendDelays == null || index+1 >= Math.min(sendDelays[k].length, pushMessages[k].length) )
			return;
		
		KcUserConfig.setData(context,"PushSendIndex", index + 1);
		long firedDelay = System.currentTimeMillis() + sendDelays[k][index + 1];
		
		scheduleAlarm(context,firedDelay, 5);
	}
	
	/**
	 * typecode is both the LOCALPUSHACTION extra and the request code, so each type has at most
	 * one pending alarm. The PendingIntent matches an earlier one of the same type,
	 * FLAG_UPDATE_CURRENT swaps in the new extras, and AlarmManager.set replaces that alarm's
	 * time.
	 */
	public void scheduleAlarm(Context context,long firedDate,int typecode ){
		CustomLog.i("PUSH", "PUSH DATE:" + new Date(firedDate).toString() + ", requestCode = " + typecode);
		
		if(typecode == 5) {
			KcUserConfig.setData(context, "JKey_PushAlarmStartDate", new Date(firedDate).toString());
		}
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent( context.getResources().getString(R.string.KC_ACTION_LOCALPUSH_ALARM )).setPackage(context.getPackageName());
		intent.putExtra("LOCALPUSHACTION", typecode);
		PendingIntent sender = PendingIntent.getBroadcast(context, typecode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// 设置下一次闹铃,如果Timer超时，会立即触发的
		am.set(AlarmManager.RTC_WAKEUP, firedDate, sender);
	}
	
	private void cancelAlarm(Context context, int typecode) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The intent is built exactly as in scheduleAlarm. Extras take no part in PendingIntent
		// matching, so the alarm registered for this type is found.
		Intent intent = new Intent( context.getResources().getString(R.string.KC_ACTION_LOCALPUSH_ALARM )).setPackage(context.getPackageName());
		// 请求码与排定时的 typecode 相同
		PendingIntent sender = PendingIntent.getBroadcast(context, typecode,intent, PendingIntent.FLAG_IMMUTABLE);
		am.cancel(sender);
	}
	
	public void showNotification(Context context,String message, String targetURL) {
		notification = new Notification();
		notification.tickerText = message;
		notification.defaults = Notification.DEFAULT_SOUND;
		
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// The stored counter is used as both the notification id and the content request code, and
		// is incremented after each use. Each notification therefore gets its own entry and link
		// instead of replacing the previous one.
		int id = KcUserConfig.getDataInt(context,"jkey_localpushid");
		CustomLog.i("PUSH", "local_push_id = " + id);
        notification.icon = R.drawable.icon;
        Intent targetIntent = new Intent(context.getResources().getString(R.string.ACTION_SHOW_NOTICEACTIVITY));
        targetIntent.putExtra("localpush", true);
        targetIntent.putExtra("messagelink", targetURL);
        contentIntent = PendingIntent.getActivity(context, id, targetIntent,
        		PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        
        
        notification.setLatestEventInfo(context, context.getResources().getString(R.string.product) +"电话", message, contentIntent);
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(id, notification);
		KcUserConfig.setData(context, "jkey_localpushid", ++id);
	}
	
	/**
	 * 发送保存的待推送消息
	 */
	public void sendPendingMessage(Context context){
		
		// Messages are stored as text|link, and one that splits into fewer than two parts, such as
		// a cleared entry, is not shown. A regular pending message takes precedence and clears
		// both keys, dropping any pending fourth-group message.
		String[] msgAndLink = KcUserConfig.getDataString(context,"JKey_PushSendMessage").split("\\|");
		if(msgAndLink!=null && msgAndLink.length>1){
			showNotification(context,msgAndLink[0], msgAndLink[1]);
			KcUserConfig.setData(context, "JKey_PushSendMessage", "");
			KcUserConfig.setData(context, "JKey_T4PushSendMessage", "");
			return;
		}
		
		//否则发送第四组的待推送消息
		msgAndLink = KcUserConfig.getDataString(context,"JKey_T4PushSendMessage").split("\\|");
		if(msgAndLink!=null && msgAndLink.length>1){
			showNotification(context,msgAndLink[0], msgAndLink[1]);
			KcUserConfig.setData(context, "JKey_T4PushSendMessage", "");
		}
	}
}
