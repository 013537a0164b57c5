package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.listeners.RebindForgetPwdListener;
import com.gl.listeners.RebindGetCodeListener;
import com.gl.listeners.RebindSubmitListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.ytdh.R;

/**
 * 绑定/重新绑定手机号：输入新号码和密码获取验证码，再提交验证码完成绑定
 */
public class KcRebindActivity extends KcBaseActivity {
	/**
	 * MSG_RESULT carries a toast text, and arg1 == 1 marks a successful bind. MSG_COUNTDOWN drives
	 * the button timer, one tick per second.
	 */
	private static final int MSG_RESULT = 1;
	private static final int MSG_COUNTDOWN = 2;
	private EditText phoneInput;
	private EditText passwordInput;
	private EditText codeInput;
	private Button getCodeButton;
	private String phone;
	private int countdown;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_rebind);
		initTitleNavBar();
		mTitleTextView.setText("绑定手机号");
		showLeftNavaBtn(R.drawable.title_back_jt);
		phoneInput = (EditText) findViewById(R.id.rebind_phone_et);
		passwordInput = (EditText) findViewById(R.id.rebind_pwd_et);
		codeInput = (EditText) findViewById(R.id.rebind_code_et);
		getCodeButton = (Button) findViewById(R.id.rebind_get_code_btn);
		getCodeButton.setOnClickListener(new RebindGetCodeListener(this, true));
		findViewById(R.id.rebind_submit_btn).setOnClickListener(new RebindSubmitListener(this));
		TextView forgetPwd = (TextView) findViewById(R.id.rebind_forget_pwd_tv);
		forgetPwd.setText(Html.fromHtml("<u>忘记密码?</u>"));
		forgetPwd.setOnClickListener(new RebindForgetPwdListener(this));
		KcApplication.getInstance().addActivity(this);
	}

	private void registerResultReceiver(String action) {
		// Any earlier receiver is dropped first, so only one result action (get code or bind) is
		// listened to at a time.
		unregisterKcBroadcast();
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, new IntentFilter(action));
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		// Code requests and bind requests share this handler. The action decides which kind of
		// result this is.
		boolean bind = "com.kc.logic.bind_new_phone".equals(intent.getAction());
		Message msg = mBaseHandler.obtainMessage(MSG_RESULT);
		Bundle data = new Bundle();
		try {
			JSONObject obj = new JSONObject(intent.getStringExtra("msg"));
			if ("0".equals(obj.getString("result"))) {
				if (bind) {
					// The new number is saved only after a successful bind, not after a code
					// request.
					KcUserConfig.setData(mContext, "PREFS_PHONE_NUMBER", phone);
					msg.arg1 = 1;
				}
				data.putString("msg", bind ? "绑定成功！" : "验证码已发送，请注意查收");
			} else {
				data.putString("msg", obj.getString("reason"));
				// Setting countdown to 0 makes the next MSG_COUNTDOWN tick stop the timer and
				// re-enable the button, so the user can retry at once.
				countdown = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			data.putString("msg", "请求失败，请稍后再试！");
			countdown = 0;
		}
		msg.setData(data);
		mBaseHandler.sendMessage(msg);
	}

	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		case MSG_RESULT:
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			if (msg.arg1 == 1) {
				finish();
			}
			break;
		case MSG_COUNTDOWN:
			// 倒计时结束或请求失败后可重新获取验证码
			if (countdown > 0) {
				// countdown-- shows the current value before decreasing it, so a start of 60 shows
				// 60 down to 1, then "重新获取".
				getCodeButton.setText("重新获取(" + countdown-- + ")");
				mBaseHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
			} else {
				getCodeButton.setText("重新获取");
				getCodeButton.setEnabled(true);
				// Retries use a listener built with false instead of the first-request true.
				getCodeButton.setOnClickListener(new RebindGetCodeListener(this, false));
			}
			break;
		}
	}

	public static Context getActivityContext(KcRebindActivity activity) {
		return activity.mContext;
	}

	public static CustomToast getToast(KcRebindActivity activity) {
		return activity.mToast;
	}

	public static EditText getPhoneInput(KcRebindActivity activity) {
		return activity.phoneInput;
	}

	public static EditText getPasswordInput(KcRebindActivity activity) {
		return activity.passwordInput;
	}

	public static EditText getCodeInput(KcRebindActivity activity) {
		return activity.codeInput;
	}

	public static String getPhone(KcRebindActivity activity) {
		return activity.phone;
	}

	public static void setPhone(KcRebindActivity activity, String phone) {
		activity.phone = phone;
	}

	public static void showProgress(KcRebindActivity activity, String text) {
		activity.loadProgressDialog(text);
	}

	/** 获取验证码：侦听请求结果，按钮倒计时60秒 */
	public static void startCountdown(KcRebindActivity activity) {
		activity.registerResultReceiver("com.kc.logic.change_phone");
		// Setting the counter and disabling the button must happen before the first tick.
		// Otherwise the tick would see 0 and re-enable the button immediately.
		activity.countdown = 60;
		activity.getCodeButton.setEnabled(false);
		activity.mBaseHandler.sendEmptyMessage(MSG_COUNTDOWN);
	}

	/** 提交验证码前侦听绑定结果 */
	public static void prepareRequest(KcRebindActivity activity) {
		// The receiver for the bind result is registered before the request is sent, so a fast
		// reply is not missed.
		activity.registerResultReceiver("com.kc.logic.bind_new_phone");
	}
}
