package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.listeners.CryptUtil;
import com.gl.listeners.LoginClickListener;
import com.gl.listeners.LoginForgetPwdListener;
import com.gl.listeners.LoginPacket;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.util.Hashtable;

/**
 * 账号登录界面，与找回密码、注册、修改密码共用 kc_login 布局
 */
public class KcLoginActivity extends KcBaseActivity {
	private EditText accountEdit;
	private EditText pwdEdit;
	private String account;
	private String password;
	/** 登录结果：0 未成功，1 成功 */
	private char flag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_login);
		initTitleNavBar();
		mTitleTextView.setText("登录");
		showLeftNavaBtn(R.drawable.title_back_jt);
		accountEdit = (EditText) findViewById(R.id.e_acount);
		accountEdit.setText(KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC"));
		accountEdit.setVisibility(View.VISIBLE);
		setEditTextTextSize(accountEdit);
		pwdEdit = (EditText) findViewById(R.id.e_pwd);
		pwdEdit.setVisibility(View.VISIBLE);
		setEditTextTextSize(pwdEdit);
		TextView forgetPwd = (TextView) findViewById(R.id.login_tips);
		forgetPwd.setText(Html.fromHtml("<u>忘记密码?</u>"));
		forgetPwd.setVisibility(View.VISIBLE);
		forgetPwd.setOnClickListener(new LoginForgetPwdListener(this));
		TextView loginButton = (TextView) findViewById(R.id.e_login);
		loginButton.setText("登录");
		loginButton.setVisibility(View.VISIBLE);
		loginButton.setOnClickListener(new LoginClickListener(this));
		KcApplication.getInstance().addActivity(this);
	}

	private void startLogin() {
		// Any earlier receiver is dropped first, so repeated taps leave a single listener for
		// com.kc.logic.login.
		unregisterKcBroadcast();
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, new IntentFilter("com.kc.logic.login"));
		Hashtable<String, String> args = new Hashtable<String, String>();
		args.put("account", account);
		// Only the password goes through CryptUtil.encrypt. The account is sent as entered.
		args.put("passwd", CryptUtil.encrypt(password));
		args.put("netmode", LoginPacket.getNetworkName());
		args.put("ptype", android.os.Build.MODEL);
		KcCoreService.requstServiceMethod(mContext, "account/nobind_login", args,
				"com.kc.logic.login", "key");
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		// obtainMessage() leaves what at 0, which is the only code handleBaseMessage acts on.
		Message msg = mBaseHandler.obtainMessage();
		Bundle data = new Bundle();
		try {
			// getString throws when a field is missing. A reply without result, reason, uid or
			// mobile therefore ends in the generic failure text.
			JSONObject obj = new JSONObject(intent.getStringExtra("msg"));
			if ("0".equals(obj.getString("result"))) {
				KcUserConfig.setData(mContext, KcUserConfig.JKEY_ISLOGOUTBUTTON, false);
				KcUserConfig.setData(mContext, "PREFS_ID_OF_KC", obj.getString("uid"));
				KcUserConfig.setData(mContext, "PREFS_PASSWORD_OF_KC", password);
				KcUserConfig.setData(mContext, "PREFS_PHONE_NUMBER", obj.getString("mobile"));
				// KcRechargeMain listens for this action and refreshes its account line and
				// package list.
				Intent sucIntent = new Intent("com.kc.succeed_register");
				sucIntent.putExtra("packname", mContext.getPackageName());
				sendBroadcast(sucIntent);
				// flag is set before the message is posted, so handleBaseMessage sees it and
				// closes the screen.
				flag = 1;
				data.putString("msg", "登录成功！");
			} else {
				data.putString("msg", obj.getString("reason"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			data.putString("msg", "登录失败，请稍后再试！");
		}
		msg.setData(data);
		mBaseHandler.sendMessage(msg);
	}

	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		if (msg.what == 0) {
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			if (flag == 1) {
				finish();
			}
		}
	}

	public static Context getContext(KcLoginActivity activity) {
		return activity.mContext;
	}

	public static CustomToast getToast(KcLoginActivity activity) {
		return activity.mToast;
	}

	public static EditText getAccountEditText(KcLoginActivity activity) {
		return activity.accountEdit;
	}

	public static EditText getPwdEditText(KcLoginActivity activity) {
		return activity.pwdEdit;
	}

	public static String getAccount(KcLoginActivity activity) {
		return activity.account;
	}

	public static void setAccount(KcLoginActivity activity, String account) {
		activity.account = account;
	}

	public static String getPassword(KcLoginActivity activity) {
		return activity.password;
	}

	public static void setPassword(KcLoginActivity activity, String password) {
		activity.password = password;
	}

	public static void setFlag(KcLoginActivity activity, char flag) {
		activity.flag = flag;
	}

	public static void showProgressDialog(KcLoginActivity activity, String text) {
		activity.loadProgressDialog(text);
	}

	public static void startLogin(KcLoginActivity activity) {
		activity.startLogin();
	}
}
