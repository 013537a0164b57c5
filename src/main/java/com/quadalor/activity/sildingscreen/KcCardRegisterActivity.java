/*
 * Runs the card-registration screen, where the user enters a phone number and a card key and then
 * waits for the account to appear. The listener classes reach this activity's private fields and
 * methods through the static accessors. registerResultReceiver listens for the
 * "com.kc.logic.register" broadcast, and handleKcBroadcast turns a failure reply into a handler
 * message. Message 101 acts as a one-second tick that counts down and polls
 * KcUserConfig.checkHasAccount. The wait ends in one of two ways: a found account goes to the home
 * screen, and a timeout opens the login screen with the phone number.
 */
package com.quadalor.activity.sildingscreen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.listeners.BaseActivityHandler;
import com.gl.listeners.CardRegisterClickListener;
import com.gl.listeners.CardRegisterToRegisterListener;
import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

public class KcCardRegisterActivity extends KcBaseActivity{
	
	/**
	 * Seconds left in the wait that message 101 drives. It is reset to 30 on timeout or on back,
	 * and set to 0 on an error, which makes the next tick take the timeout branch.
	 */
	private int countdown = 30;
	private String phoneNumber = null;
	private String cardKey = null;
	
	private EditText phoneEdit, pwdEdit;
	private Button registerButton;
	private TextView freeRegisterView;
	
	/**
	 * Set by any failure reply. While it is true, message 101 does nothing and is not reposted,
	 * which stops the countdown loop.
	 */
	private boolean registerFailed = false;
	
	/**
	 * Codes handled by handleBaseMessage. The tick code 101 is used as a literal, so these values
	 * must not collide with it.
	 */
	private final int msgOpenLogin = 2;
	private final int msgRegisterOk = 4;
	private final int msgError = 5;
	private final int msgTryInfo = 6;

	// Accessors used by the listener classes
	public static void setCountdown(KcCardRegisterActivity activity, int countdown) {
		activity.countdown = countdown;
	}

	public static void setPhoneNumber(KcCardRegisterActivity activity, String phoneNumber) {
		activity.phoneNumber = phoneNumber;
	}

	public static void setRegisterState(KcCardRegisterActivity activity, boolean registerFailed) {
		activity.registerFailed = registerFailed;
	}

	public static boolean isRegistered(KcCardRegisterActivity activity) {
		return activity.isLogin();
	}

	public static Context getContext(KcCardRegisterActivity activity) {
		return activity.mContext;
	}

	public static void setCardKey(KcCardRegisterActivity activity, String cardKey) {
		activity.cardKey = cardKey;
	}

	public static EditText getPhoneEdit(KcCardRegisterActivity activity) {
		return activity.phoneEdit;
	}

	public static void showProgressDialog(KcCardRegisterActivity activity, String text) {
		activity.loadProgressDialog(text);
	}

	public static String getPhoneNumber(KcCardRegisterActivity activity) {
		return activity.phoneNumber;
	}

	public static CustomToast getToast(KcCardRegisterActivity activity) {
		return activity.mToast;
	}

	public static EditText getCardKeyEdit(KcCardRegisterActivity activity) {
		return activity.pwdEdit;
	}

	public static void dismissProgress(KcCardRegisterActivity activity) {
		activity.dismissProgressDialog();
	}

	public static int getCountdown(KcCardRegisterActivity activity) {
		return activity.countdown;
	}

	public static ProgressDialog getProgressDialog(KcCardRegisterActivity activity) {
		return activity.mProgressDialog;
	}

	public static BaseActivityHandler getHandler(KcCardRegisterActivity activity) {
		return activity.mBaseHandler;
	}

	public static void prepareRegister(KcCardRegisterActivity activity) {
		activity.registerResultReceiver();
	}

	public static String getCardKey(KcCardRegisterActivity activity) {
		return activity.cardKey;
	}

	public static void onRegisterStarted(KcCardRegisterActivity activity) {
		activity.hideSoftInput(activity.phoneEdit);
	}
	
	@Override
	public void HandleLeftNavBtn() {
		super.HandleLeftNavBtn();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while a progress dialog exists cancels the wait, resets the countdown and opens
		// KC2011 with isNormalFlow false. The key event still goes on to the base class.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (mProgressDialog != null) {
				dismissProgressDialog();
				countdown = 30;	
				Intent mIntent = new Intent(mContext, KC2011.class);
				mIntent.putExtra("isNormalFlow", false);
				startActivity(mIntent);
			}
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
	
	public void returnToHome() {
		startActivity(new Intent(mContext, KC2011.class));
		finish();
	}
	
	/**
	 * Returns the SIM line number with a leading "+86" or "86" removed, for example
	 * "+8612345678901" becomes "12345678901". A null from TelephonyManager becomes "".
	 */
	public String readLine1Number() {
		TelephonyManager tpm = (android.telephony.TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String result = tpm.getLine1Number();

		if (result == null) {
			result = "";
		} else if (result.startsWith("+86")) {
			result = result.substring(3);
		} else if (result.startsWith("86")) {
			result = result.substring(2);
		}
		return result;
	}
	
	private void initViews() {	
		mTitleTextView.setText("注册");
		
		phoneEdit = (EditText) findViewById(R.id.card_register_phone);
		
		String phone = readLine1Number();
		if (phone != null) {
			// A line number of all zeros is put in the field as an empty string.
			phone = phone.equals("0000000000") ? "" : phone;
			phoneEdit.setText(phone);
		}
		
		pwdEdit = (EditText)findViewById(R.id.card_pwd);
		
		registerButton = (Button)findViewById(R.id.card_register_btn);
		registerButton.setVisibility(View.VISIBLE);
		
		registerButton.setOnClickListener(registerClickListener);
		
		freeRegisterView = (TextView)findViewById(R.id.free_register);
		
		freeRegisterView.setOnClickListener(new CardRegisterToRegisterListener(this));
	}
	
	/**
	 * Drops any earlier receiver first, so only one receiver listens for register replies.
	 */
	private void registerResultReceiver() {
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.register");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, filter);
	}
	
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String objStr = intent.getStringExtra("msg");

		Message msg = mBaseHandler.obtainMessage();
		Bundle data = new Bundle();
		// If the "msg" extra is missing or empty, no message is sent and the countdown keeps
		// polling.
		if (objStr != null && objStr.length() > 0) { 
			try {
				JSONObject obj = new JSONObject(objStr);
				String result = obj.getString("result");
				// Result "0" posts nothing, because success is detected later by the tick polling
				// checkHasAccount. Result "3" shows the trial-info dialog, and "1" or any other
				// value shows the reason as a toast. Every non-zero result sets registerFailed.
				if(!"0".equals(result)) {
					if("1".equals(result)) {
						registerFailed = true;
						msg.what = msgError;
						data.putString("msg", obj.getString("reason"));
						msg.setData(data);
						mBaseHandler.sendMessage(msg);
					} else if ("3".equals(result)) {
						registerFailed = true;
						msg.what = msgTryInfo;
						data.putString("msg", obj.getString("reason"));
						msg.setData(data);
						mBaseHandler.sendMessage(msg);
					} else {
						registerFailed = true;
						msg.what = msgError;
						data.putString("msg", obj.getString("reason"));
						msg.setData(data);
						mBaseHandler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
					// A parse error or a missing key shows a fixed text but leaves registerFailed
					// false. The msgError case then sets countdown to 0, so the next tick
					// dismisses the dialog and moves on to home or to login.
					msg.what = msgError;
					data.putString("msg", "服务器异常,您可以先去体验!");
					msg.setData(data);
					mBaseHandler.sendMessage(msg);
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case msgOpenLogin:
			dismissProgressDialog();
			
			// Tells the login screen to show the card-login dialog once. It also passes the phone
			// number and bindType "mt".
			KcUserConfig.setData(mContext,
					"CardLogin", true);

			Intent intent = new Intent(mContext,
					KcWelcomeNewLoginActivity.class);
			intent.putExtra("PhoneNumber", phoneNumber);
			intent.putExtra("bindType", "mt");
			mContext.startActivity(intent);
			break;

		// Success toast, then an analytics event, then the home screen, and this activity
		// finishes.
		case msgRegisterOk:
			dismissProgressDialog();
			mToast.show("恭喜您，注册成功，赶紧去体验免费通话吧！", Toast.LENGTH_LONG);

			MobclickAgent.onEvent(mContext,
					"bjUserRegSuccess");
			returnToHome();
			break;
		case msgError:
			// Zeroing the countdown makes any pending tick end the wait straight away.
			countdown = 0;
			dismissProgressDialog();

			String message = msg.getData().getString("msg");
			mToast.show(message, Toast.LENGTH_LONG);
			break;
			
		case msgTryInfo:
			countdown = 0;
			dismissProgressDialog();
			showMessageDialog(R.string.mo_home_succ_title, "\n"
					+ getResources().getString(R.string.card_try_info) + "\n",0,null, mContext,"我知道了");
			break;
		
		case 101:
			// Traced from 30, one tick makes the countdown 29, shows "(29)" and posts the next
			// tick one second later. If the account appears early, msgRegisterOk is sent. When the
			// countdown reaches 1, the else branch resets it to 30 and picks home or login.
			if (!registerFailed) {
				if (countdown > 1) {
					countdown--;

					if (KcUserConfig.checkHasAccount(mContext)) {
						dismissProgressDialog();
						mBaseHandler.sendEmptyMessage(msgRegisterOk);
					}
				} else {
					dismissProgressDialog();
					countdown = 30;
					// With the dialog reference set to null, the reschedule check below fails and
					// the loop stops.
					mProgressDialog = null;
					if (KcUserConfig.checkHasAccount(mContext)) {
						mBaseHandler.sendEmptyMessage(msgRegisterOk);
					} else {
						mBaseHandler.sendEmptyMessage(msgOpenLogin);
					}
				}

				// The tick is reposted only while a progress dialog reference exists.
				if (mProgressDialog != null) {
					mProgressDialog.setMessage("注册领取中，请稍候 ...(" + countdown + ")");
					mBaseHandler.sendEmptyMessageDelayed(101, 1000);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * This initializer runs before onCreate, so the listener already exists when initViews
	 * attaches it to the button.
	 */
	private View.OnClickListener registerClickListener = new CardRegisterClickListener(KcCardRegisterActivity.this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kc_card_register);

		initTitleNavBar();
		showLeftNavaBtn(R.drawable.title_back_jt);

		initViews();

		KcApplication.getInstance().addActivity(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
