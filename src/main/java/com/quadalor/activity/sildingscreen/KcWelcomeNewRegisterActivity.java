/*
 * Runs the phone-number registration screen, which has three modes: one-key "mo", typed-number
 * "mt", and voice callback. It picks the mode from stored config and intent extras. Click handling
 * is delegated to listener objects, which reach this activity's private state through the static
 * accessors at the end. Progress is tracked by polling messages 101, 102 and 103 on mBaseHandler.
 * Each poll decrements the shared countdown on every tick and re-posts itself while a progress
 * dialog is showing. Server replies come in as broadcasts and are turned into handler messages in
 * handleKcBroadcast; handleBaseMessage then updates the UI or navigates.
 */
package com.quadalor.activity.sildingscreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.listeners.BaseActivityHandler;
import com.gl.listeners.CallState;
import com.gl.listeners.ITelephony;
import com.gl.listeners.IncomingCallStateListener;
import com.gl.listeners.RegisterEpsClickListener;
import com.gl.listeners.RegisterSubmitListener;
import com.gl.listeners.ServiceTermsSpan;
import com.gl.listeners.TelephonyStub;
import com.gl.listeners.VoiceCodeClickListener;
import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * @Description: 注册界面
 */
public class KcWelcomeNewRegisterActivity extends KcBaseActivity {
	
	private TextView moTitleTextView; // mo模式的标题提示语
	private TextView moPromptTextView; // mo模式的提示语
	private LinearLayout verificationCodeLayout; // 验证码栏
	private Button getCodeButton; // 获取验证码
	private EditText verificationCodeEdit; // 验证码输入框
	private TextView serviceTermsTextView; // 服务条款提示语
	private EditText phoneNumberEdit; // 手机号码输入框
	private TextView promptTextView; // 提示语
	private Button registerButton;
	private TextView experienceTextView; // 去体验按钮
	/**
	 * These what-codes are posted to mBaseHandler and dispatched in handleBaseMessage; the polling
	 * loops use the literal codes 101, 102 and 103 instead.
	 */
	private final int msgGoLogin = 2;
	private final int msgRegisterSuccess = 4;

	private final int msgVoiceCodeDone = 1005; // 语音验证码回拨成功
	private final int msgRegisterError = 1006; // 语音验证码回拨失败
	private final int msgVoiceCodeError = 1007; // 语音验证码回拨失败
	private final int msgRegisterOk = 1008; // 语音注册成功
	private final int msgRegisterFail = 1009; // 语音注册失败
	/**
	 * These codes are declared as char but are widened to int, so they compare with msg.what as
	 * ordinary switch labels.
	 */
	private final char msgUpdateLayout = 1001;
	private final char msgMoMode = 1002;
	private final char msgMoRegisterOk = 1003;
	private final char msgMoRegisterFail = 1004;
	private final char msgStopListenPhone = 1018;
	/**
	 * The same counter drives all three polling loops. It is reset to 30 when a wait starts and
	 * when one times out, and outside classes can change it through setCountdown.
	 */
	private int countdown = 30;// 如果30秒还没就绪的话，认为失败
	Long startTime; // 回拨请求开始时间
	private Long sendTime;
	private String phoneNumber = null;
	private String savedNumber = null;
	TelephonyManager telephonyManager;
	private IncomingCallStateListener callStateListener;
	private String bindType = null;
	/**
	 * Read from the "mtRegister" intent extra before initViews runs; when true it forces the
	 * typed-number layout no matter what the stored bind type says.
	 */
	private boolean mtRegister;
	private String regType = "mt";
	/**
	 * Once set, the 101 poll does nothing on its next tick and so stops re-posting itself;
	 * handleKcBroadcast sets it on a failed direct registration.
	 */
	private boolean registerFailed = false;
	/**
	 * Set by a failed voice-code reply, which ends the 102 poll the same way.
	 */
	private boolean voiceCodeFailed = false;
	/**
	 * Stays null if the reflective lookup in listenPhoneState fails; it is handed to the
	 * call-state listener either way.
	 */
	private ITelephony telephony;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 返回
	 */
	@Override
	public void HandleLeftNavBtn() {
		super.HandleLeftNavBtn();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no progress dialog behaves normally. Back during a wait closes the dialog,
		// resets the countdown and opens KC2011 with isNormalFlow false, and then still passes the
		// key to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(mProgressDialog==null){
				return super.onKeyDown(keyCode, event);
			}else{
				dismissProgressDialog();
			}
			countdown = 30;
			Intent intent = new Intent(mContext,KC2011.class);
			intent.putExtra("isNormalFlow", false);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_welcome_manual_register);
		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);
		// This must be read before initViews, because initViews ends with updateLayoutByBindType,
		// which checks mtRegister.
		mtRegister = getIntent().getBooleanExtra("mtRegister", false);
		initViews();
		KcApplication.getInstance().addActivity(this);
	}

	private void initViews() {
		moTitleTextView = (TextView) findViewById(R.id.register_mo_title);
		moPromptTextView = (TextView) findViewById(R.id.register_mo_prompt);
		verificationCodeLayout = (LinearLayout) findViewById(R.id.reg_verification_code_layout);

		getCodeButton = (Button) findViewById(R.id.reg_get_verification_code_btn);
		verificationCodeEdit = (EditText) findViewById(R.id.reg_verification_code_et);

		phoneNumberEdit = (EditText) findViewById(R.id.welcome_manual_number_etv);

		experienceTextView =(TextView) findViewById(R.id.experience_tv);
		// This local variable hides the phoneNumber field, so the field stays null until
		// setPhoneNumber is called. getLocalPhoneNumber never returns null, so the null check
		// always passes.
		String phoneNumber = getLocalPhoneNumber();
		if (phoneNumber != null) {
			// A line number that is all zeros is treated as no number, and the field is left
			// empty.
			if (phoneNumber.equals("0000000000")) {
				phoneNumberEdit.setText("");
			} else {
				phoneNumberEdit.setText(phoneNumber);
			}
		}
		setEditTextTextSize(phoneNumberEdit);
		setEditTextTextSize(verificationCodeEdit);

		promptTextView = (TextView) findViewById(R.id.reg_prompt_tv);
		String promptString = getResources().getString(R.string.prompt_info_str);
		promptTextView.setText(Html.fromHtml(promptString));

		serviceTermsTextView = (TextView) findViewById(R.id.service_terms);
		serviceTermsTextView.setText(Html
				.fromHtml("我已阅读并同意<a style=\"#058cc5;\">服务条款</a>"));
		serviceTermsTextView.setMovementMethod(LinkMovementMethod.getInstance());

		// After Html.fromHtml the visible text ends with the four link characters, so the span
		// from length-4 to length covers just them. LinkMovementMethod, set above, is what makes
		// the span react to taps.
		if (serviceTermsTextView.getText() instanceof Spannable) {
			Spannable s = (Spannable) serviceTermsTextView.getText();
			s.setSpan(new ServiceTermsSpan(this), s.length() - 4, s.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		registerButton = (Button) findViewById(R.id.welcome_manual_register_btn);
		registerButton.setVisibility(View.VISIBLE);
		registerButton.setOnClickListener(registerClickListener);

		// This value is replaced straight away by updateLayoutByBindType, which reads the same key
		// with "auto" as the default.
		bindType = KcUserConfig.getDataString(mContext, "reg_bind_type");

		getCodeButton.setOnClickListener(getCodeClickListener);
		experienceTextView.setOnClickListener(new RegisterEpsClickListener(this));
		updateLayoutByBindType();
	}
	private View.OnClickListener getCodeClickListener = new VoiceCodeClickListener(this);

	/**
	 * Starts a callback verification. The steps are: reset the off-hook and failure flags, drop
	 * any earlier receiver, start watching call state, show the dialog, and start the 102 poll at
	 * once. The receiver is registered before the service request so the reply broadcast cannot
	 * arrive unheard. The phoneNumber field must already be set by setPhoneNumber, because its
	 * value is sent as "phone".
	 */
	private void requestVoiceCode() {
		CallState.isOffHook = false;
		voiceCodeFailed = false;
		unregisterKcBroadcast();
		listenPhoneState();//监听手机状态
		
		loadProgressDialog("回拨请求中,请稍后接听(30)", false);
		// Starting at 30, the first 102 tick runs right away and drops the count to 29. Later
		// ticks come one second apart, so the wait times out when the count reaches 1, about 29
		// seconds in.
		countdown = 30;
		startTime = System.currentTimeMillis();
		//发送消息获取结果
		mBaseHandler.sendEmptyMessage(102);
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.kc.voice.code");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, intentFilter); 
		
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("phone", phoneNumber);
		KcCoreService.requstServiceMethod(mContext, "account/cb_code", params,
				"com.kc.voice.code", "key");
	}
	
	boolean enabled = true;
	/**
	 * 注册按钮的点击事件
	 */
	private View.OnClickListener registerClickListener = new RegisterSubmitListener(this);
	
	/**
	 * Only one kcBroadcastReceiver is kept at a time. The earlier one is unregistered before a new
	 * receiver for the direct-registration reply takes its place.
	 */
	private void registerRegisterReceiver() {
		unregisterKcBroadcast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.kc.logic.register");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, intentFilter); 
	}

	/**
	 * Hides the number field and shows the mo prompts. regType is recorded, and the title is left
	 * as it was.
	 */
	public void switchToMoMode() {
		regType = "mo";
		phoneNumberEdit.setVisibility(View.INVISIBLE);
		registerButton.setText("立即注册");
		moTitleTextView.setVisibility(View.VISIBLE);
		moPromptTextView.setVisibility(View.VISIBLE);
	}

	public void switchToMtMode() {
		regType = "mt";
		mTitleTextView.setText("免费注册");
		moTitleTextView.setVisibility(View.GONE);
		moPromptTextView.setVisibility(View.GONE);
		phoneNumberEdit.setVisibility(View.VISIBLE);
	}

	/**
	 * Precedence runs: mtRegister first, then a non-empty "autoType" extra, then the stored
	 * "reg_bind_type" (default "auto"). For example, with stored "mt" and autoType "mo", the
	 * one-key layout is shown.
	 */
	public void updateLayoutByBindType() {
		bindType = KcUserConfig.getDataString(mContext, "reg_bind_type", "auto");
		Intent intent = getIntent();
		String argType = intent.getStringExtra("autoType");
		if (mtRegister) {
			switchToMtMode();
		} else {
			if (argType != null && argType.length() > 0) {
				bindType = argType;
			}
			// "auto" and "mo" share the one-key layout, in which the user types no number.
			if (bindType.equals("auto") || bindType.equals("mo")) {
				mTitleTextView.setText("一键注册");
				moTitleTextView.setVisibility(View.VISIBLE);
				moPromptTextView.setVisibility(View.VISIBLE);
				phoneNumberEdit.setVisibility(View.INVISIBLE);
			} else if (bindType.equals("mt")) {
				mTitleTextView.setText("免费注册");
				moTitleTextView.setVisibility(View.GONE);
				moPromptTextView.setVisibility(View.GONE);
				phoneNumberEdit.setVisibility(View.VISIBLE);
			} else {
				mTitleTextView.setText("语音注册");
				moTitleTextView.setVisibility(View.GONE);
				moPromptTextView.setVisibility(View.GONE);
				phoneNumberEdit.setVisibility(View.VISIBLE);
				verificationCodeLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 跳转主界面
	 * */
	public void gotoMainActivity() {
		Intent intent = new Intent(mContext,KC2011.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 获取本机手机号码
	 * 
	 */
	public String getLocalPhoneNumber() {
		// Strips a country prefix, so "+86" followed by eleven digits gives just the eleven
		// digits, and so does "86" followed by them. A null line number gives "".
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String localPhoneNumber = telephonyManager.getLine1Number();
		if (localPhoneNumber == null) {
			localPhoneNumber = "";
		} else {
			if (localPhoneNumber.startsWith("+86")) {
				localPhoneNumber = localPhoneNumber.substring(3);
			} else if (localPhoneNumber.startsWith("86")) {
				localPhoneNumber = localPhoneNumber.substring(2);
			}
		}
		return localPhoneNumber;
	}

	/**
	 * Looks up the system "phone" binder through the hidden ServiceManager by reflection. Any
	 * failure is only printed, so telephony may be left without a value. The call-state listener
	 * is registered in any case and is removed by msgStopListenPhone 20 000 ms later.
	 */
	public void listenPhoneState() {
		try {
			Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");   
	        Method getService = serviceManagerClass.getMethod("getService", String.class);   
	        IBinder retbinder = (IBinder) getService.invoke(null, "phone");   
	        telephony = TelephonyStub.asInterface(retbinder); 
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
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		callStateListener = new IncomingCallStateListener(telephony,mBaseHandler);
		telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		Message message = new Message();
		message.what = msgStopListenPhone; // 取消监听手机状态
		mBaseHandler.sendMessageDelayed(message, 20000L);
	}

	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		// super runs first, so base-class handling of a code happens before this switch sees it.
		switch (msg.what) {
			// Opens the login screen with the number and bind type carried over; this activity is
			// not finished.
			case msgGoLogin: {
				// 取消回拨请求等待进度框
				dismissProgressDialog();
				// 跳转登录界面
				Intent intent = new Intent(mContext,
						KcWelcomeNewLoginActivity.class);
				intent.putExtra("PhoneNumber", phoneNumber);
				intent.putExtra("bindType", bindType);
				mContext.startActivity(intent);
			}
				break;
			case msgRegisterSuccess:// 注册成功
			{
				dismissProgressDialog();
				mToast.show("恭喜您，注册成功，赶紧去体验免费通话吧！",Toast.LENGTH_LONG);
				/**
				 * 友盟注册完成事件
				 */
                MobclickAgent.onEvent(mContext,
                        "bjUserRegSuccess");
				gotoMainActivity();
			}
				break;
			// Polls for direct-registration success: a stored account means success. On timeout
			// the stored account decides between success and the login screen.
			case 101: {
				if(!registerFailed){					
					if (countdown > 1) {
						countdown--;
						if (KcUserConfig.checkHasAccount(mContext)) {
							dismissProgressDialog();
							mBaseHandler.sendEmptyMessage(msgRegisterSuccess);
						}					
					} else {// 倒计时结束，取消等待框，通知用户
						dismissProgressDialog();
						countdown = 30;
						mProgressDialog = null;
						// 已有账号
						if (KcUserConfig.checkHasAccount(mContext)) {
							// 跳转主界面
							mBaseHandler.sendEmptyMessage(msgRegisterSuccess);
						} else {
							// 跳转登录界面
							mBaseHandler.sendEmptyMessage(msgGoLogin);
						}
					}
	
					// Re-posting only while mProgressDialog is non-null ends the loop once the
					// timeout branch has nulled it.
					if (mProgressDialog != null) {
						mProgressDialog.setMessage("注册领取中，请稍候 ...(" + countdown
								+ ")");
						mBaseHandler.sendEmptyMessageDelayed(101,
								1000L);
					}
				}
			}
				break;
			// Polls for the callback call. CallState.isOffHook is cleared in requestVoiceCode and
			// checked on each one-second tick. If it is still false at timeout, msgVoiceCodeError
			// reports the call as failed.
			case 102: {// 等待回拨接听
				if(!voiceCodeFailed){					
					if (countdown > 1) {
						countdown--;
						if (CallState.isOffHook == true) {
							dismissProgressDialog();
							mBaseHandler.sendEmptyMessage(msgVoiceCodeDone);
						}					
					} else {
						dismissProgressDialog();// 回拨请求等待框
						countdown = 30;
						mProgressDialog = null;
						if (CallState.isOffHook == false) {
							mBaseHandler.sendEmptyMessage(msgVoiceCodeError);
						} else {
							mBaseHandler.sendEmptyMessage(msgVoiceCodeDone);
						}
					}
	
					if (mProgressDialog != null) {
						mProgressDialog.setMessage("注册领取中，请稍候 ...(" + countdown
								+ ")");
						mBaseHandler.sendEmptyMessageDelayed(102,
								1000L);
					}
				}
			}
				break;
			// Polls every 1.5 seconds for the one-key registration, which only proceeds while
			// KcCoreService.sendMsSucc holds. KcCoreService.moThreading is cleared on success, on
			// timeout, and when the send flag is false.
			case 103: {
				if(KcCoreService.sendMsSucc){
					if (countdown > 1) {
						countdown--;
						// 等待登陆完成 界面回调更新UI
						if (isLogin()) {
							dismissProgressDialog();// 发短信请求等待框
							mBaseHandler.sendEmptyMessage(msgMoRegisterOk);
							KcCoreService.moThreading = false;
						}
						
					} else {// 等待超时，通知用户
						dismissProgressDialog();
						countdown = 30;
						mProgressDialog = null;
						// This if has no braces and governs the inner if/else. When the app is not
						// in the foreground at timeout, no result message is sent, but moThreading
						// is still cleared.
						if (KcCoreService.isAppOnForeground)
							if (isLogin()) {
								mBaseHandler.sendEmptyMessage(msgMoRegisterOk);
							} else {
								mBaseHandler.sendEmptyMessage(msgMoRegisterFail);
							}
						KcCoreService.moThreading = false;
					}
	
					if (mProgressDialog != null) {
						mProgressDialog.setMessage("话费领取中，请稍后(" + countdown
								+ ")");
						mBaseHandler.sendEmptyMessageDelayed(103 ,
								1500L);
					}
					
				}else{
					KcCoreService.moThreading = false;
				}
			}
				break;
	
			case msgVoiceCodeDone:// 回拨成功，请注意接听电话
			{
				dismissProgressDialog();
			}
				break;
			case msgRegisterError:// 语音验证码回拨失败
			{
				dismissProgressDialog();// 回拨请求等待框
				showMessageDialog(R.string.lb_alter,
						msg.getData().getString("msg"), 0, null, mContext, "确定");
				experienceTextView.setVisibility(View.VISIBLE);
			}
				break;

			case msgVoiceCodeError:// 回拨失败，可能是非本机，也可能是回拨被拦截
			{
				dismissProgressDialog();// 回拨请求等待框
				showMessageDialog(R.string.lb_alter, "回电失败，填写的可能是非本机号码或者回电被系统拦截，可以先去体验！", 0, null, mContext, "确定");
				experienceTextView.setVisibility(View.VISIBLE);
			}
				break;

			case msgRegisterOk:// 语音注册成功
			{
				dismissProgressDialog();
				mToast.show(msg.getData().getString("msg"), Toast.LENGTH_LONG);
				gotoMainActivity();
			}
				break;
			case msgRegisterFail:// 注册失败
			{
				dismissProgressDialog();
				// Zero sends any polling tick that still runs into its timeout branch on its next
				// pass.
				countdown = 0;// 停止倒计时
				mToast.show(msg.getData().getString("msg"), Toast.LENGTH_LONG);
			}
				break;
			case msgUpdateLayout:
				dismissProgressDialog();
				updateLayoutByBindType();
				break;
			case msgMoMode:
				dismissProgressDialog();
				switchToMoMode();
				break;
			case msgMoRegisterOk:
				dismissProgressDialog();
				mToast.show("恭喜您，注册成功，赶紧去体验免费通话吧！", Toast.LENGTH_LONG);
				gotoMainActivity();
				break;
			case msgMoRegisterFail:
				dismissProgressDialog();
				promptTextView.setText(Html
						.fromHtml("注册失败<br/>请重新注册或先去体验！"));
				experienceTextView.setVisibility(View.VISIBLE);
				break;
			// The null checks cover the case where listenPhoneState never ran, so there is no
			// listener to remove.
			case msgStopListenPhone: // 取消监听手机状态
				if (telephonyManager != null && callStateListener != null) {
					telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
				}
				break;
		}
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String receiverMsg = intent.getStringExtra("msg");
		Message msg = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		if (receiverMsg != null && receiverMsg.length() > 0) {
			try {
				JSONObject jsonObj = new JSONObject(receiverMsg);
				String result = jsonObj.getString("result");
				// Only a failed callback request is handled here. Success is detected by the 102
				// poll through the off-hook flag.
				if ("com.kc.voice.code".equals(intent.getAction())) { // 获取语音验证码
					if (!"0".equals(result)) { // 获取语音验证码错误
						voiceCodeFailed = true;
						msg.what = msgRegisterError;
						bundle.putString("msg", jsonObj.getString("reason"));
						msg.setData(bundle);
						mBaseHandler.sendMessage(msg);
					}
				}else if("com.kc.voice.reg".equals(intent.getAction())){
					
					// On success, the uid, mobile and passwd are stored and a
					// "com.kc.succeed_register" broadcast carrying the package name is sent before
					// the UI is told.
					if ("0".equals(result)) { // 注册成功
						String userId = KcJsonTool.GetStringFromJSON(jsonObj, "uid");
						KcUserConfig.setData(mContext, "PREFS_ID_OF_KC", userId);
						KcUserConfig.setData(mContext, "PREFS_PHONE_NUMBER", KcJsonTool.GetStringFromJSON(jsonObj, "mobile"));
						KcUserConfig.setData(mContext, "PREFS_PASSWORD_OF_KC",KcJsonTool.GetStringFromJSON(jsonObj, "passwd"));
						Intent sucIntent = new Intent("com.kc.succeed_register");
						sucIntent.putExtra("packname", mContext.getPackageName());
						sendBroadcast(sucIntent);
						msg.what = msgRegisterOk;
						bundle.putString("msg", jsonObj.getString("reason"));
						msg.setData(bundle);
						mBaseHandler.sendMessage(msg);
					}else{//注册失败
						msg.what = msgRegisterFail;
						bundle.putString("msg", jsonObj.getString("reason"));
						msg.setData(bundle);
						mBaseHandler.sendMessage(msg);
					}
				}else if ("com.kc.logic.register".equals(intent.getAction())) { // 直接注册
					// A successful direct registration is not handled here; the 101 poll notices
					// it through checkHasAccount. A failure also sets registerFailed so that the
					// poll stops.
					if (!"0".equals(result)) {
						registerFailed = true;
						msg.what = msgRegisterFail;
						bundle.putString("msg", jsonObj.getString("reason"));
						msg.setData(bundle);
						mBaseHandler.sendMessage(msg);
					}
				}

			} catch (Exception e) {
				// Any parse error or missing key, "reason" included, ends up here as a generic
				// server-error dialog.
				msg.what = msgRegisterError;
				bundle.putString("msg", "服务器异常,您可以先去体验!");
				msg.setData(bundle);
				mBaseHandler.sendMessage(msg);
				e.printStackTrace();
			}
		}
	}

	// 供外部监听器类访问本界面状态的方法
	public static EditText getPhoneEdit(KcWelcomeNewRegisterActivity activity) {
		// These static accessors hand out private state and actions of a given activity instance
		// to classes outside it.
		return activity.phoneNumberEdit;
	}

	public static void setCountdown(KcWelcomeNewRegisterActivity activity, int countdown) {
		activity.countdown = countdown;
	}

	public static void showConfirmDialog(KcWelcomeNewRegisterActivity activity, int titleId, int messageId,
			DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
		activity.showYesNoDialog(titleId, messageId, positiveListener, negativeListener);
	}

	public static void setRegisterStartTime(KcWelcomeNewRegisterActivity activity, Long sendTime) {
		activity.sendTime = sendTime;
	}

	public static void setPhoneNumber(KcWelcomeNewRegisterActivity activity, String phoneNumber) {
		activity.phoneNumber = phoneNumber;
	}

	public static void setRegisterState(KcWelcomeNewRegisterActivity activity, boolean registerFailed) {
		activity.registerFailed = registerFailed;
	}

	public static String getPhoneNumber(KcWelcomeNewRegisterActivity activity) {
		return activity.phoneNumber;
	}

	public static void showProgressDialog(KcWelcomeNewRegisterActivity activity, String message) {
		activity.loadProgressDialog(message);
	}

	public static CustomToast getToast(KcWelcomeNewRegisterActivity activity) {
		return activity.mToast;
	}

	/**
	 * The caller must have set the number with setPhoneNumber first, since requestVoiceCode sends
	 * the phoneNumber field.
	 */
	public static void startVoiceRegister(KcWelcomeNewRegisterActivity activity) {
		activity.requestVoiceCode();
	}

	public static Context getContext(KcWelcomeNewRegisterActivity activity) {
		return activity.mContext;
	}

	public static boolean isRegistered(KcWelcomeNewRegisterActivity activity) {
		return activity.isLogin();
	}

	public static BaseActivityHandler getHandler(KcWelcomeNewRegisterActivity activity) {
		return activity.mBaseHandler;
	}

	public static void closeProgressDialog(KcWelcomeNewRegisterActivity activity) {
		activity.dismissProgressDialog();
	}

	public static int getCountdown(KcWelcomeNewRegisterActivity activity) {
		return activity.countdown;
	}

	public static ProgressDialog getProgressDialog(KcWelcomeNewRegisterActivity activity) {
		return activity.mProgressDialog;
	}

	/**
	 * Sets up the receiver for the direct-registration reply, and must run before that request
	 * goes out.
	 */
	public static void prepareRegister(KcWelcomeNewRegisterActivity activity) {
		activity.registerRegisterReceiver();
	}

	public static void onRegisterStarted(KcWelcomeNewRegisterActivity activity) {
		activity.hideSoftInput(activity.phoneNumberEdit);
	}
}
