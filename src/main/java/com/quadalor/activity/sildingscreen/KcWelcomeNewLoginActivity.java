/*
 * Runs the login screen that opens after card registration or for manual sign-in. initViews reads
 * the intent extras, the asset config and the stored uid, then sets up one of two layouts. The
 * layout for arrival with a phone number offers a trial link. The manual layout offers
 * forgot-password and register links. The submit listener calls login, which reaches requestLogin.
 * That method registers a receiver for "com.kc.logic.login" and then sends the account and the
 * encrypted password through KcCoreService. handleKcBroadcast saves the account on result "0" and
 * posts message 0 or 1, and handleBaseMessage shows a toast and, on success, reopens KC2011.
 */
package com.quadalor.activity.sildingscreen;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.listeners.CryptUtil;
import com.gl.listeners.ForgotPasswordListener;
import com.gl.listeners.LoginCloseListener;
import com.gl.listeners.LoginPacket;
import com.gl.listeners.LoginRegisterBindListener;
import com.gl.listeners.LoginSkipListener;
import com.gl.listeners.LoginSubmitListener;
import com.gl.listeners.LoginToRegisterListener;
import com.quadalor.KC2011;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

public class KcWelcomeNewLoginActivity extends KcBaseActivity {
	private EditText accountEdit;
	private EditText pwdEdit;
	private Button loginButton;
	private Button backButton;
	private TextView promptText;
	private TextView forgotPwdLink;
	private TextView goRegister;
	
	/**
	 * Start values for the manual-login fields, taken from the "userid" and "pwd" extras.
	 */
	private String userId;
	/**
	 * The password saved on a successful login. A listener must set it through setPassword before
	 * the reply arrives.
	 */
	private String password;
	private Long startTime;
	private final char flagClear = 0;
	private final char flagSet =1;
	/**
	 * When true, the stored uid does not replace the account field.
	 */
	private boolean hideUserId = false;
	
	boolean initialized = true;

	// Accessors used by the listener classes
	public static Context getContext(KcWelcomeNewLoginActivity activity) {
		return activity.mContext;
	}

	public static void setPassword(KcWelcomeNewLoginActivity activity, String password) {
		activity.password = password;
	}

	public static void login(KcWelcomeNewLoginActivity activity, String userId, String pwd) {
		activity.requestLogin(userId, pwd);
	}

	public static EditText getAccountEdit(KcWelcomeNewLoginActivity activity) {
		return activity.accountEdit;
	}

	public static void showProgressDialog(KcWelcomeNewLoginActivity activity, String text) {
		activity.loadProgressDialog(text);
	}

	public static EditText getPasswordEdit(KcWelcomeNewLoginActivity activity) {
		return activity.pwdEdit;
	}

	public static CustomToast getToast(KcWelcomeNewLoginActivity activity) {
		return activity.mToast;
	}

	public static String getPassword(KcWelcomeNewLoginActivity activity) {
		return activity.password;
	}

	public static void dismissProgress(KcWelcomeNewLoginActivity activity) {
		activity.dismissProgressDialog();
	}

	public static void prepareLogin(KcWelcomeNewLoginActivity activity) {
		activity.hideSoftInput(activity.pwdEdit);
	}

	private void initViews() {
		// The card-register screen sets this flag just before opening this one. The flag is
		// cleared right after the check, so the dialog shows only once.
		if (KcUserConfig.getDataBoolean(mContext,
				"CardLogin", false)) {
			showMessageDialog(R.string.mo_home_succ_title, "\n"
					+ getResources().getString(R.string.card_login) + "\n",0,null, mContext,"我知道了");	
		}

		KcUserConfig.setData(mContext,
				"CardLogin", false);
		
		Intent intent = this.getIntent();
		String phone = intent.getStringExtra("PhoneNumber");
		String autoType = intent.getStringExtra("bindType");
		userId = intent.getStringExtra("userid");
		password = intent.getStringExtra("pwd");
		hideUserId = intent.getBooleanExtra("hideuserid", false);
		promptText = (TextView) findViewById(R.id.login_prompt_tv);
		accountEdit = (EditText) findViewById(R.id.welcome_logon);
		pwdEdit = (EditText) findViewById(R.id.welcome_logon_pwd);		
		goRegister = (TextView) findViewById(R.id.goRegister);

		// The register link is shown only when the "register_welcome" entry in the assets
		// config.properties is "yes" after trimming. If the read fails, the value stays "" and the
		// link is hidden.
		String registerWelcome = "";
		try {
			Properties p = new Properties();
			InputStream in = getAssets().open("config.properties");
			p.load(in);
			in.close();
			registerWelcome = p.getProperty("register_welcome");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (registerWelcome.trim().equals("yes")) {
			goRegister.setVisibility(View.VISIBLE);
		} else {
			goRegister.setVisibility(View.GONE);
		}
		
		forgotPwdLink = (TextView) findViewById(R.id.goGetPwd);
		backButton = (Button) findViewById(R.id.welcome_manual_back_btn);

		// A phone number of at least 11 characters means the screen was opened from card
		// registration. In that case the second link becomes a trial link and the back button is
		// shown.
		if (phone != null && phone.length() >= 11) {
			promptText.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);

			promptText.setText(R.string.main_login_prompt);
			accountEdit.setText(phone);

			forgotPwdLink.setText(Html.fromHtml("<u>开始体验  ></u>"));
			forgotPwdLink.setOnClickListener(trialClickListener);

			// Only bindType "auto" turns the register link into a re-register link. The card
			// screen sends "mt", which leaves the link as the config decided.
			if (autoType != null && autoType.equals("auto")) {
				goRegister.setVisibility(View.VISIBLE);
				goRegister.setText(Html.fromHtml("<u>重新注册  ></u>"));

				goRegister.setOnClickListener(new LoginToRegisterListener(this));
			}
		} else {
			// 手动登陆
			accountEdit.setText(userId);
			pwdEdit.setText(password);
			
			if (!hideUserId) {
				// 账户已登录时、显示已登录的uid
				String uid = KcUserConfig.getDataString(mContext,
						"PREFS_ID_OF_KC");
				// A non-empty stored uid replaces the "userid" extra in the account field.
				if (uid.length() > 0) {
					accountEdit.setText(uid);
				}
			}

			forgotPwdLink.setText(Html.fromHtml("<u>忘记密码?</u>"));
			forgotPwdLink.setOnClickListener(forgotPwdClickListener);

			goRegister.setText(Html.fromHtml("<u>注册新账号</u>"));
			goRegister.setOnClickListener(new LoginRegisterBindListener(this));
		}

		setEditTextTextSize(accountEdit);
		setEditTextTextSize(pwdEdit);

		loginButton = (Button) findViewById(R.id.welcome_manual_login_btn);

		loginButton.setOnClickListener(loginClickListener);

		// This is the same view that was looked up earlier. Its close listener is attached on both
		// layout paths.
		backButton = (Button) findViewById(R.id.welcome_manual_back_btn);

		backButton.setOnClickListener(new LoginCloseListener(this));
	}
	
	/**
	 * The receiver is registered before the request is sent, so the reply broadcast cannot arrive
	 * unheard.
	 */
	private void requestLogin(String userId, String pwd) {
		registerLoginReceiver();

		String netmode = LoginPacket.getNetworkName();
		String ptype = android.os.Build.MODEL;

		// Only a leading "+86" is removed, for example "+8612345678901" becomes "12345678901". A
		// bare leading "86" is kept, unlike readLine1Number on the card screen.
		if (userId.indexOf("+86") == 0) {
			userId = userId.substring(3, userId.length());
		}

		Hashtable<String, String> args = new Hashtable<String, String>();
		args.put("account", userId);
		args.put("passwd", CryptUtil.encrypt(pwd));
		args.put("netmode", netmode);
		args.put("ptype", ptype);
		
		// The reply comes back as a broadcast with action "com.kc.logic.login", the action that
		// registerLoginReceiver listens for.
		KcCoreService.requstServiceMethod(mContext, "account/nobind_login", args,
				"com.kc.logic.login", "key");
	}
	
	
	private void registerLoginReceiver() {
		// Replaces any earlier receiver, so repeated login taps do not stack receivers.
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.login");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, filter);
		startTime = System.currentTimeMillis();
	}
	
	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String objStr = intent.getStringExtra("msg");
		Message msg = mBaseHandler.obtainMessage();
		Bundle data = new Bundle();
		try {
			// A null or malformed "msg" extra, or a missing key, ends in the catch block with a
			// fixed failure text and message 1.
			JSONObject obj = new JSONObject(objStr);
			String result = obj.getString("result");
			if (result.equals("0")) {

				// 是否进行过注销操作---
				KcUserConfig.setData(mContext, KcUserConfig.JKEY_ISLOGOUTBUTTON,
						false);

				String phoneNumber = obj.getString("mobile");
				String uid = obj.getString("uid");
				KcUserConfig.setData(mContext,
						"PREFS_ID_OF_KC", uid);
				// Saves the password field set by the listener, not the pwd argument passed to
				// requestLogin.
				KcUserConfig
						.setData(mContext, 
								"PREFS_PASSWORD_OF_KC", password);
				
				KcUserConfig.setData(mContext,
						"PREFS_PHONE_NUMBER", phoneNumber);

				// Tells other receivers that an account is now set up, carrying this app's package
				// name.
				Intent sucIntent = new Intent("com.kc.succeed_register");
				sucIntent.putExtra("packname",
						mContext.getPackageName());
				sendBroadcast(sucIntent);
				data.putString("msg", "保存成功！您现在就可以拨打电话啦！");
				msg.what = 0;
			} else {
				data.putString("msg", obj.getString("reason"));
				msg.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			data.putString("msg", "登录失败，请稍后再试！");
			msg.what = 1;
		}

		msg.setData(data);
		mBaseHandler.sendMessage(msg);
	}
	
	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		// The success path toasts, reopens KC2011 with FLAG_ACTIVITY_CLEAR_TOP, finishes this
		// activity and then calls restartPackage on its own package.
		case 0:
			dismissProgressDialog();
			String message = msg.getData().getString("msg");
			mToast.show(message, Toast.LENGTH_SHORT);

			Intent intent = new Intent(KcWelcomeNewLoginActivity.this,
					KC2011.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

			ActivityManager am = (ActivityManager) this
					.getSystemService(ACTIVITY_SERVICE);
			am.restartPackage(this.getPackageName());
			break;
		// Failure only shows the message. The screen stays open so the user can retry.
		case 1:
			dismissProgressDialog();
			String errorMessage = msg.getData().getString("msg");
			mToast.show(errorMessage, Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}

	@Override
	public void HandleLeftNavBtn() {
		super.HandleLeftNavBtn();
		// Logs the return event after the base class has handled the left button.
		MobclickAgent.onEvent(mContext,"cgUserLoginReturn");
	}
	
	private View.OnClickListener trialClickListener = new LoginSkipListener(this);
	
	private View.OnClickListener forgotPwdClickListener = new ForgotPasswordListener(this);
	
	private View.OnClickListener loginClickListener = new LoginSubmitListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.kc_welcome_manual_login);

		initTitleNavBar();
		mTitleTextView.setText("登录");
		showLeftNavaBtn(R.drawable.title_back_jt);

		initViews();
		KcApplication.getInstance().addActivity(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always logs an event and finishes this activity, then still passes the key event to
		// the base class.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				MobclickAgent.onEvent(mContext,"cfUserLoginPhoneReturn");
				finish();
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
}
