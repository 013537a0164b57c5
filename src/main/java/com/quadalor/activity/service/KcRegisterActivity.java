/*
 * Registration screen that reuses the login layout. initViews shows only the phone field, a notice
 * text and a submit button whose clicks go to a RegisterClickListener built with this activity.
 * The reply arrives as a "com.kc.logic.register" broadcast. handleKcBroadcast turns its JSON into
 * a title and message Bundle and posts it to mBaseHandler. handleBaseMessage then closes the
 * progress dialog and shows that text in a dialog. The static helpers take an instance and expose
 * its phone field, progress dialog, receiver setup, toast and context to code outside the class.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gl.listeners.DialState;
import com.gl.listeners.RegisterClickListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.json.me.JSONObject;
import com.ytdh.R;

/**
 * 描        述：注册
 */
public class KcRegisterActivity extends KcBaseActivity {
	
	/**手机号码输入框**/
	private EditText phoneInput;
	/**提交按钮**/
	private Button registerButton;
	/**提示信息**/
	private TextView infoText;
	
	/**注册成功代码**/
	private final char codeSuccess=0;
	/**注册失败代码**/
	private final char codeFailure=1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The login layout is reused, so initViews must make each needed view visible and relabel
		// it for registration.
		setContentView(R.layout.kc_login);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.register_top_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		initViews();
		KcApplication.getInstance().addActivity(KcRegisterActivity.this);
	} 
	
	
	private void initViews(){
		phoneInput = (EditText)this.findViewById(R.id.e_acount);
		phoneInput.setHint(R.string.welcome_register_hintphone);
		phoneInput.setVisibility(View.VISIBLE);
		setEditTextTextSize(phoneInput);
		
		infoText = (TextView)this.findViewById(R.id.v_showinfo);
		infoText.setText(getResources().getString(R.string.register_info));
		infoText.setVisibility(View.VISIBLE);
		
		registerButton = (Button)this.findViewById(R.id.e_login);
		registerButton.setVisibility(View.VISIBLE);
		registerButton.setText(getResources().getString(R.string.register_register));
		registerButton.setOnClickListener(registerClickListener);
	}

	/**注册点击**/
	View.OnClickListener registerClickListener =  new RegisterClickListener(KcRegisterActivity.this);
	

	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		Bundle data = msg.getData();
		String title =data.getString("title");
		String message = data.getString("message");
		// Both codes are handled alike, because handleKcBroadcast has already chosen the title and
		// message text for success or failure.
		switch (msg.what) {
		case codeSuccess:
			dismissProgressDialog();
			showMessageDialog(title, message, false);
			break;
		case codeFailure:
			dismissProgressDialog();
			showMessageDialog(title, message, false);
			break;
		default:
			break;
		}
	}

	@Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		// The server reply arrives as a JSON string under "msg". If it cannot be parsed, or
		// "result" or "reason" is missing, the catch below posts codeFailure with the
		// register_fail_info text.
		String objValue=intent.getStringExtra("msg");
		Message msg = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		try {
			JSONObject jsonObject = new JSONObject(objValue);
			String result = jsonObject.getString("result");
			// On success the message comes from resources, not from the reply.
			if (result.equals("0")) {
				bundle.putString("title", getResources().getString(R.string.product)
						+ getResources().getString(R.string.prompt));
				bundle.putString("message", getResources().getString(R.string.register_successsumbitmsg));
				msg.what = codeSuccess;
			}else if(result.equals("-99")){
				// For "-99" the progress dialog is closed here. If DialState.checkAccessPoint
				// returns false, the method returns without posting a message, so no dialog
				// follows.
				dismissProgressDialog();
				if(!DialState.checkAccessPoint(mContext)){
					return;
				}
				bundle.putString("title", getResources().getString(R.string.product)
						+ getResources().getString(R.string.prompt));
				bundle.putString("message", jsonObject.getString("reason"));
				msg.what = codeFailure;
			}else {
				bundle.putString("title", getResources().getString(R.string.product)
						+ getResources().getString(R.string.prompt));
				bundle.putString("message", jsonObject.getString("reason"));
				msg.what = codeFailure;
			}

		}catch (Exception e) {
				e.printStackTrace();
				bundle.putString("title", getResources().getString(R.string.product)
						+ getResources().getString(R.string.prompt));
				bundle.putString("message",getResources().getString(R.string.register_fail_info));
				msg.what = codeFailure;
		}
		// The Bundle is attached in every branch that reaches here, so handleBaseMessage can read
		// "title" and "message" for both codes.
		msg.setData(bundle);
		mBaseHandler.sendMessage(msg);
	}


	public static EditText getPhoneInput(KcRegisterActivity kcRegisterActivity) {
		return kcRegisterActivity.phoneInput;
	}


	public static void showProgress(KcRegisterActivity kcRegisterActivity, String string) {
		kcRegisterActivity.loadProgressDialog(string);
	}


	/**
	 * The receiver has to be registered before the reply broadcast is sent, or this activity never
	 * sees the result.
	 */
	public static void startResultReceiver(KcRegisterActivity kcRegisterActivity) {
		kcRegisterActivity.registerResultReceiver();
	}
	
	/**注册返回结果监听**/
	private void registerResultReceiver() {
		// unregisterKcBroadcast is called first. The new receiver only matches the
		// "com.kc.logic.register" action.
		unregisterKcBroadcast(); 
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.register");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, filter);
	}


	public static CustomToast getToast(KcRegisterActivity kcRegisterActivity) {
		return kcRegisterActivity.mToast;
	}


	public static Context getActivityContext(KcRegisterActivity kcRegisterActivity) {
		return kcRegisterActivity.mContext;
	}
	
	
	
}
