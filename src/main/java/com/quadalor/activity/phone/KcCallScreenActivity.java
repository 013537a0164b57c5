/*
 * Runs the outgoing callback screen in one of two modes. Overlay mode applies only when the
 * call_screen property in config.properties is "yes" and the auto-answer preference is on. In that
 * mode a floating full-screen view with speaker and hang-up controls is added through
 * WindowManager and a one-second call timer starts. Otherwise an ordinary activity layout with a
 * three-frame calling animation is used. startCall registers for the core service's reply and asks
 * it to place the call; handleKcBroadcast turns the JSON reply into handler messages that
 * handleBaseMessage acts on. Static accessors give listener, receiver and timer classes in another
 * package access to the private fields.
 */
package com.quadalor.activity.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gl.listeners.ITelephony;
import com.gl.listeners.BaseActivityHandler;
import com.gl.listeners.TelephonyStub;
import com.gl.listeners.CallState;
import com.gl.listeners.LoadSpeakClickListener;
import com.gl.listeners.CallEndClickListener;
import com.gl.listeners.CallStateReceiver;
import com.gl.listeners.CallTimerTask;
import com.gl.listeners.CallInfoLoader;
import com.gl.listeners.CallUtils;
import com.gl.listeners.CallLogItem;
import com.gl.listeners.DialState;
import com.quadalor.KC2011;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.activity.ui.KcDialogActivity;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Timer;

public class KcCallScreenActivity extends KcBaseActivity {
	/**
	 * Shared by all instances; startCallTimer assigns a new Timer to it each time it runs.
	 */
	public static Timer callTimer=null;
	private ITelephony phoneService;
	private CallState callStateListener;
	TelephonyManager telephonyManager;//系统电话管理器
	private String calledName;
	private String calledNumber;
	private String localName;
	private View specialView;
	private TextView localNameView;
	private LinearLayout loadSpeakLayout;
	private LinearLayout endCallLayout;
	private ImageView callIcon;
	private final String logTag="CallScreenActivity";
	
	/**
	 * Read and written only through the static isAnswered and setAnswered accessors.
	 */
	private boolean answered=false;
	
	private final char codeNone = 0;
	private final char codeRinging = 1;
	private final char codeOffhook = 2;
	private final char codeIdle = 3;
	private final char codeSpeaker = 5;
	private final char codeMute = 6;
	private final char codeEnd = 24;
	private final char codeDial = 100;
	
	/**
	 * Text shown by handler message 2; handleKcBroadcast sets it before sending that message.
	 */
	private String pendingReason=null;
	
	/**
	 * Parsed from the legacy string form of the SDK level.
	 */
	public int sdkVersion=Integer.parseInt(Build.VERSION.SDK);
	private TextView stateText=null;
	
	private final char codeAnswer = 11;
	private final char codeReject = 12;
	private final char codeRetry = 13;
	
	//config.properties 中的 call_screen 配置
	private String autoAnswerSetting="";
	
	private View.OnClickListener loadSpeakListener = new LoadSpeakClickListener(this);
	private View.OnClickListener endCallListener = new CallEndClickListener(this);
	
	private int dialType=0;
	private int timerHours=0;
	private int dialCount=0;
	/**
	 * Elapsed call time in seconds, formatted by handler message 6.
	 */
	private int callSeconds=0;
	
	private BroadcastReceiver dialReceiver = new CallStateReceiver(this);
	
	/**
	 * Message code that hands the handler to CallUtils.handleTimeout.
	 */
	private final int timeoutWhat = 23;
	
	/**
	 * Reset by startCall and set once message 2 has shown a failure reason.
	 */
	boolean reasonShown=false;
	
	/**开启扬声器前的通话音量*/
	private int savedVolume=0;
	
	/**
	 * Builds MM:SS below an hour and HH:MM:SS from an hour up. For example, 59 gives "00:59", 3725
	 * gives ss=125, then hh=1, mm=2, ss=5 and "01:02:05", 3630 gives "01:00:30", and 36000 gives
	 * "10:00:00".
	 */
	public static String formatDuration(int seconds) {
		int hh=0,mm=0;
		// Seconds left after whole hours; the else branch recomputes ss, so this value matters
		// only from 3600 up.
		int ss=seconds%3600;//剩余秒数
		if(seconds>=3600){
			hh=seconds/3600;
			if(ss!=0){
				if(ss>=60){
					mm=ss/60;
					ss=ss%60;
				}
			}
		}else{
			mm=seconds/60;
			ss=seconds%60;
		}
		// Hours from 1 to 9 get a leading zero, zero hours are left out, and 10 or more are
		// printed as they are.
		if(hh<10){
			if(hh>0){
				return "0"+hh+":"+(mm<10?("0"+mm):mm)+":"+(ss<10?"0"+ss:ss);
			}else{
				return 	(mm<10?("0"+mm):mm)+":"+(ss<10?"0"+ss:ss);
			}
		}else{
			return hh+":"+(mm<10?("0"+mm):mm)+":"+(ss<10?"0"+ss:ss);
		}
	
	}
	
	/**
	 * Each static accessor takes the activity explicitly so that classes outside it can reach its
	 * private state.
	 */
	public static void setTimerHours(KcCallScreenActivity instance, int value) {
		instance.timerHours = value;
	}
	
	public static void setAnswered(KcCallScreenActivity instance, boolean value) {
		instance.answered = value;
	}
	
	public static boolean isAnswered(KcCallScreenActivity instance) {
		return instance.answered;
	}
	
	public static LinearLayout getLoadSpeakLayout(KcCallScreenActivity instance) {
		return instance.loadSpeakLayout;
	}
	
	public static void setDialCount(KcCallScreenActivity instance, int value) {
		instance.dialCount = value;
	}
	
	/**
	 * Returns the mContext field inherited from the base activity.
	 */
	public static Context getContext(KcCallScreenActivity instance) {
		return instance.mContext;
	}
	
	public static void setCallSeconds(KcCallScreenActivity instance, int value) {
		instance.callSeconds = value;
	}
	
	public static View getSpecialView(KcCallScreenActivity instance) {
		return instance.specialView;
	}
	
	public static void setDialType(KcCallScreenActivity instance, int value) {
		instance.dialType = value;
	}
	
	public static int getTimerHours(KcCallScreenActivity instance) {
		return instance.timerHours;
	}
	
	public static int getDialCount(KcCallScreenActivity instance) {
		return instance.dialCount;
	}
	
	public static int getDialType(KcCallScreenActivity instance) {
		return instance.dialType;
	}
	
	public static BaseActivityHandler getBaseHandler(KcCallScreenActivity instance) {
		return instance.mBaseHandler;
	}
	
	public static int getCallSeconds(KcCallScreenActivity instance) {
		return instance.callSeconds;
	}
	
	public static String getCalledNumber(KcCallScreenActivity instance) {
		return instance.calledNumber;
	}

	/** 通话计时的分、秒 */
	private int timerMinutes=0;
	private int timerSeconds=0;

	public static int getTimerMinutes(KcCallScreenActivity instance) {
		return instance.timerMinutes;
	}

	public static void setTimerMinutes(KcCallScreenActivity instance, int value) {
		instance.timerMinutes = value;
	}

	public static int getTimerSeconds(KcCallScreenActivity instance) {
		return instance.timerSeconds;
	}

	public static void setTimerSeconds(KcCallScreenActivity instance, int value) {
		instance.timerSeconds = value;
	}

	/**
	 * Returns the same view as getSpecialView, the overlay inflated in onCreate.
	 */
	public static View getTopWindow(KcCallScreenActivity instance) {
		return instance.specialView;
	}

	/**
	 * Dispatches on msg.what. 0 and 5 end the call, 1 and 2 report the service result, 6 refreshes
	 * the timer text, 11 to 13 animate the icon, 23 handles a timeout, 24 closes the overlay, and
	 * 100 sets the location name.
	 */
	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		// Sent 20 s after a successful request and 5 s after a failure reason appears; it stops
		// the call-state listener before closing.
		case 0: {
			if(telephonyManager!=null && callStateListener!=null){
				telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
			}
			// In overlay mode the screen stays open here; message 24 closes it instead.
			if(autoAnswerSetting.equals("yes") && 
					KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)){
				break;
			}
			finishCall();
			break;
		}
		case 1: {
			//开启自动接听时绑定电话服务
			if(KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true))
				bindPhoneService();
			
			// Blocks the handler's thread for 200 ms before updating the text.
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// The stored number may just have been updated from the "caller" field in
			// handleKcBroadcast.
			String localNum=KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER");
			String text=getString(R.string.callrequestok);
			text+=localNum;

			// calling_text2 exists only in the normal layout, so it is shown only outside overlay
			// mode.
			if((!autoAnswerSetting.equals("yes")) || 
					(!KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true))) {  
				showCallingLocal(text);
				findViewById(R.id.calling_text2).setVisibility(View.VISIBLE);
			}
			
			//20秒后发送结束消息
			mBaseHandler.sendEmptyMessageDelayed(0, 20000);
			break;
		}
		// Shows the failure reason, then schedules message 0 to close the screen 5 s later.
		case 2: {
			showCallingLocal(pendingReason);
			mBaseHandler.sendEmptyMessageDelayed(0, 5000);
			reasonShown=true;
			break;
		}
		case 3: {
			isPackageInstalled("com.qihoo360.mobilesafe");
			isPackageInstalled("com.tencent.qqphonebook");
			break;
		}
		// Posted by bindPhoneService 20 s after it registers the listener, and handled the same
		// way as message 0.
		case 5: {
			if(telephonyManager!=null && callStateListener!=null){
				telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
			}
			if(autoAnswerSetting.equals("yes") && 
					KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)){
				break;
			}
			finishCall();
			break;
		}
		// stateText is assigned only in overlay mode, so this case relies on that mode.
		case 6:{
			stateText.setText(formatDuration(callSeconds));
			break;
		}
		// Cases 11, 12 and 13 cycle the icon frames every 500 ms (11→12→13→11), and the cycle
		// stops once the icon is no longer visible.
		case 11:{
			if(callIcon.getVisibility() == View.VISIBLE){
				callIcon.setImageDrawable(getResources().getDrawable(R.drawable.calling_icon_1));
				mBaseHandler.sendEmptyMessageDelayed(12, 500);
			}
			break;
		}
			
		case 12:{
			if(callIcon.getVisibility() == View.VISIBLE){
				callIcon.setImageDrawable(getResources().getDrawable(R.drawable.calling_icon_2));
				mBaseHandler.sendEmptyMessageDelayed(13, 500);
			}
			break;
		}
		case 13:{
			if(callIcon.getVisibility() == View.VISIBLE){
				callIcon.setImageDrawable(getResources().getDrawable(R.drawable.calling_icon_3));
				mBaseHandler.sendEmptyMessageDelayed(11, 500);
			}
			break;
		}
		// Any exception from the timeout handling is printed and the message is dropped.
		case timeoutWhat:{
			try {
				CallUtils.handleTimeout(mContext, mBaseHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		// Closes the overlay only in overlay mode while CallState.connected is false, releasing
		// audio before removing the window.
		case 24:{
			if(autoAnswerSetting.equals("yes") && KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)
					&& !CallState.connected){
				CallUtils.releaseAudio(mContext);
				clearTopWindow(specialView);
				finish();
			}
			break;
		}
		case 100:{//加载后台自适应本地名称
			// Expects the message data to carry the name under the key "local".
			Bundle data=msg.getData();
			String name=data.getString("local");
			localNameView.setText(name);
			break;
		}
		default:

			break;
		}
	}
	
	/**
	 * Runs CallTimerTask on the Timer's own thread immediately and then every 1000 ms.
	 */
	public void startCallTimer(){
		callTimer=new Timer();
		callTimer.scheduleAtFixedRate(new CallTimerTask(KcCallScreenActivity.this), 0, 1000);
	}
	
	private void setTransparentWindow(){
		/** 设置渐变底色 */
		GradientDrawable d = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ Color.GRAY, Color.BLACK });
		d.setDither(true);
		getWindow().setBackgroundDrawable(d);
		// The 32-bit format and the dither flag make the gray-to-black gradient render smoothly.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
	}
	
	/**
	 * In overlay mode the view added to WindowManager is removed before finishing, because it is
	 * not part of the activity's own window.
	 */
	private void finishCall(){
		if(autoAnswerSetting.equals("yes") && 
				(KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true))){
			clearTopWindow(specialView);
			finish();
		}else{
			finish();
		}
	}
	
	/**
	 * When extras are present, "called_num" must be present too, since dashes are stripped from it
	 * directly, so "12-34" becomes "1234".
	 */
	private void loadCallExtras(){
		Intent intent=getIntent();
		Bundle extras=intent.getExtras();
		if(extras!=null){
			calledNumber=extras.getString("called_num");
			calledNumber=calledNumber.replaceAll("-", "");
			calledName=extras.getString("called_name");
			localName=extras.getString("local_name");
			showCalledInfo();
		}
	}
	
	private void showCalledInfo(){
		// An empty or missing name falls back to the number.
		if(calledName==null||calledName.length()<1){
			calledName=calledNumber;
		}
		CustomLog.i(logTag, "mCalledName2="+calledName);
		TextView calledNameView;
		// Views come from the overlay in overlay mode and from the content layout otherwise,
		// matching whichever was set up in onCreate.
		if(autoAnswerSetting.equals("yes") && 
				(KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true))){
			calledNameView=(TextView)specialView.findViewById(R.id.calling_name);
		}else{
			calledNameView=(TextView)findViewById(R.id.calling_name);
		}
		calledNameView.setText(calledName);
		
		
		if(autoAnswerSetting.equals("yes") && 
				(KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true))){
			localNameView=(TextView)specialView.findViewById(R.id.calling_local);
		}else{
			localNameView=(TextView)findViewById(R.id.calling_local);
		}

		// With no location passed in, the lookup runs on a new background thread through
		// CallInfoLoader.
		if(localName==null||"".equals(localName)){
			
			(new Thread(new CallInfoLoader(KcCallScreenActivity.this))).start();
		}
		else
		{
			localNameView.setText(localName);
		}
	}
	
 
	/**捕获back键*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back releases audio and finishes the call screen, consuming the key; other keys go to
		// the default handling.
		boolean flag=false;
		int keyValue=event.getKeyCode();
		switch (keyValue) {
		case KeyEvent.KEYCODE_BACK:
			CallUtils.releaseAudio(mContext);
			finishCall();
			flag=true;
			break;
		default:
			flag=super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
	
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {//响应服务返回的呼叫结果
		super.handleKcBroadcast(context, intent);
		//获取key为 "msg"传过来的值（json字符串）用msg接收
		String msg= intent.getStringExtra("msg");
		
		Message callResult=mBaseHandler.obtainMessage();
		Bundle data=new Bundle();
		
		try {
			JSONObject json=new JSONObject(msg);
			String result=json.getString("result");
			CustomLog.i(logTag, "callResult ="+result);
		if (result.equals("0")) 
		{
			String caller = KcJsonTool.GetStringFromJSON(json, "caller");
			// An empty caller leaves the stored number unchanged.
			if( caller.length() >0 )
			{
				KcUserConfig.setData(mContext, "PREFS_PHONE_NUMBER", caller);
			}
	
			//Umeng Event：不直接通话非通话通话次数
			MobclickAgent.onEvent(context, "dnUndirectCallTimes");
			
			callResult.what=1;

			CallLogItem item= new CallLogItem();
			item.callName=calledName;
			item.callNumber=calledNumber;
			item.location=localName;
			item.timestamp=System.currentTimeMillis();
			// Fixed values written into every call log entry this method creates.
			item.duration="2";
			item.callType="2";
			item.directCall=1;
			KcCoreService.addCallLog(mContext, item);
		}	else if (result.equals("14")) {
				pendingReason = json.getString("reason");
				callResult.what = 2;

				Intent bindIntent = new Intent(mContext, KcDialogActivity.class);
				bindIntent.putExtra("messagetitle","绑定手机");
				bindIntent.putExtra("messagebody","回拨需要绑定手机才能使用！");
				bindIntent.putExtra("messagelink","403");
				bindIntent.putExtra("messagelinktype","in");
				bindIntent.putExtra("messagebuttontext","立即绑定");
				startActivity(bindIntent);

				
			} else if (result.equals("-99") && 
						!DialState.checkAccessPoint(mContext)) {
				return;
			
			}
		else{
			pendingReason=json.getString("reason");
			callResult.what=2;
			}
		} catch (Exception e) {
			// A null msg, invalid JSON or a missing "result" or "reason" field all fall back to
			// the generic server-error text.
			pendingReason=getResources().getString(R.string.servicer_wrong);
			callResult.what=2;
		}
		// The attached bundle is always empty; handlers read pendingReason instead.
		callResult.setData(data);
		mBaseHandler.sendMessage(callResult);
	}
	
	/**
	 * Replaces any earlier result receiver before sending the request, so the reply to this call
	 * is caught once. It also clears reasonShown and shows the requesting text before asking the
	 * core service for "call" with the callee number.
	 */
	public void startCall(){
	 // 注册监听
		unregisterKcBroadcast();
	    IntentFilter filter = new IntentFilter();
	    filter.addAction("com.kc.logic.call");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, filter);
		reasonShown=false;
		
		showCallingText(R.string.callrequest);
		Hashtable<String,String> callInfos=new Hashtable<String,String>();
		callInfos.put("callee",calledNumber);
		KcCoreService.requstServiceMethod(mContext,"call", callInfos,"com.kc.logic.call","uid");
	}
	
	/**
	 * calling_text belongs to the normal layout, so nothing is shown in overlay mode.
	 */
	private void showCallingText(int id){
		if((!autoAnswerSetting.equals("yes")) || 
				(!KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)))  {
			((TextView)findViewById(R.id.calling_text)).setText(id);
		}
	}
	
	/**
	 * Receives any status text, such as pendingReason, not only a number.
	 */
	private void showCallingLocal(String phoneNumber){
		if(autoAnswerSetting.equals("yes") && 
				(KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)))  {
			((TextView)specialView.findViewById(R.id.calling_local)).setText(phoneNumber);
		}else{
			((TextView)findViewById(R.id.calling_text)).setText(phoneNumber);
		}
	}
	
	/**
	 * Gets the "phone" binder through reflection on ServiceManager.getService and wraps it with
	 * TelephonyStub. If that fails, the exception is printed and phoneService keeps its earlier
	 * value, but the call-state listener is still registered with it. Message 5 is queued to fire
	 * 20 s later.
	 */
	public void bindPhoneService(){
		
		   //反射ServiceManager获取电话服务的IBinder对象
		   try {
				this.phoneService = TelephonyStub.asInterface((IBinder)Class.forName("android.os.ServiceManager").getMethod("getService", String.class).invoke(null, "phone"));
		         } catch (ClassNotFoundException e) {
		          e.printStackTrace();
		         } catch (NoSuchMethodException e) {
		          e.printStackTrace();
		         } catch (InvocationTargetException e) {
		          e.printStackTrace();
		         } catch (IllegalAccessException e) {
		          e.printStackTrace();
		         } catch (Exception e) {
		          e.printStackTrace();
		         }
		        telephonyManager =(TelephonyManager)getSystemService(TELEPHONY_SERVICE);
				callStateListener=new CallState(this.phoneService,mBaseHandler);
				telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
				//20秒后发送超时消息
				Message msg = new Message();
				msg.what = 5;
				mBaseHandler.sendMessageDelayed(msg, 20000);
	}
	
	public void clearTopWindow(View view) {
		// Only a view currently shown is removed, so calling this twice or before showTopWindow
		// does nothing.
		if (view != null && view.isShown()) {
			((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).removeView(view);
		}
	}
	
	/**启动扬声器*/
	public void enableSpeaker() {
		try {
			// Records the voice-call volume on every call, even when the speaker is already on,
			// and raises the volume to maximum only when it switches the speaker on.
			AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
			if (!audioManager.isSpeakerphoneOn()) {
				audioManager.setSpeakerphoneOn(true);
				audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
						audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**关闭扬声器并恢复通话音量*/
	public void disableSpeaker() {
		try {
			// Restores savedVolume only if the speaker is currently on.
			AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
			if (audioManager != null && audioManager.isSpeakerphoneOn()) {
				audioManager.setSpeakerphoneOn(false);
				audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, savedVolume, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Scans every installed package and compares names without regard to case.
	 */
	protected boolean isPackageInstalled(String packageName) {  
		  List<PackageInfo> pkgs = mContext.getPackageManager().getInstalledPackages(0);  
		    
		  for(int i=0;i<pkgs.size();i++){  
		   if(pkgs.get(i).packageName.equalsIgnoreCase(packageName))   
		    return true;  
		  }  
		  return false;  
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView in the Android API, so it runs
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉window的title
		try {
			Properties properties= new Properties();
			InputStream in = getAssets().open("config.properties");
			properties.load(in) ;
			in.close();
			// A missing key defaults to "yes"; if the file cannot be read, the value stays "" and
			// normal mode is used.
			autoAnswerSetting  = properties.getProperty("call_screen", "yes");
			properties.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(autoAnswerSetting.equals("yes") && 
				KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true)){
			// Overlay mode inflates the view with no parent and attaches it through showTopWindow
			// instead of setContentView.
			LayoutInflater winLayout=LayoutInflater.from(mContext);
			specialView=winLayout.inflate(R.layout.kc_layout_special_view, null);
			showTopWindow(specialView);
		}else{
			setContentView(R.layout.kc_call_screen);
		}
	
		setTransparentWindow();
		// Runs after the layout exists, because showCalledInfo looks up views in it.
		loadCallExtras();
		
		if(autoAnswerSetting.equals("yes") && 
				(KcUserConfig.getDataBoolean(mContext, KcUserConfig.JKEY_SETTING_AUTO_ANSWER, true))){
			//通话状态
			stateText=(TextView)specialView.findViewById(R.id.txt_call_state);
			//免提和挂断
			loadSpeakLayout= (LinearLayout)specialView.findViewById(R.id.layout_loadspeak);
	        endCallLayout= (LinearLayout)specialView.findViewById(R.id.layout_endcall);
	        loadSpeakLayout.setOnClickListener(loadSpeakListener);
	        endCallLayout.setOnClickListener(endCallListener);
	        //开启计时器
	        startCallTimer();
		}else{
			callIcon=(ImageView)findViewById(R.id.calling_icon);
			callIcon.setVisibility(View.VISIBLE);
			// Starts the icon animation at frame 12.
			mBaseHandler.sendEmptyMessageDelayed(12, 500);
		}
		
		KC2011.tabsShown=true;
		
		// 接收拨号状态的广播
		IntentFilter infi = new IntentFilter();
		// Registered here and unregistered in onDestroy.
		infi.addAction(getResources().getString(R.string.ACTION_DIAL_BroadcastReceiver));
		registerReceiver(dialReceiver, infi);

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (dialReceiver != null)
			unregisterReceiver(dialReceiver);

	}
	
	/**以悬浮窗口全屏显示view*/
	public void showTopWindow(View view) {
		WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		// A priority phone window covering the whole screen, added through the application
		// context.
		params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.x = 0;
		params.y = 0;
		windowManager.addView(view, params);
	}
	
}
