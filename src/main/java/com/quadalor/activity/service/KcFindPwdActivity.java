/*
 * Password-recovery screen that reuses the login layout, showing only an account field, an info
 * text and one button wired to FindPwdClickListener. registerResultReceiverFor lets outside code
 * listen for the "com.kc.logic.findpassword" broadcast. handleKcBroadcast parses the JSON in its
 * "msg" extra and turns it into a handler message with a text bundle: what 0 for success, what 1
 * for failure. handleBaseMessage then closes the progress dialog and shows that text, so the UI
 * work happens on the handler. The static methods expose the context, account field, toast and
 * progress dialog to code outside the class.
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
import android.widget.Toast;

import com.gl.listeners.DialState;
import com.gl.listeners.FindPwdClickListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.json.me.JSONObject;
import com.ytdh.R;

public class KcFindPwdActivity extends KcBaseActivity {
	private Button findPwdButton;
	private EditText accountEditText;
	/**
	 * Built as a field initializer, so it exists before onCreate attaches it to the button.
	 */
	private View.OnClickListener findPwdClickListener = new FindPwdClickListener(this);
	private TextView infoText;

	private final char enabledFlag = 1;
	private final char disabledFlag = 0;

	/**
	 * Set to the current time each time the result receiver is registered.
	 */
	Long startTime;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_login);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(R.string.findpwd_top_title));
		showLeftNavaBtn(R.drawable.title_back_jt);
		initViews();
		KcApplication.getInstance().addActivity(this);
	}
	
	private void initViews(){
		accountEditText = (EditText) findViewById(R.id.e_acount);
		accountEditText.setHint(R.string.hintfindpwd);
		accountEditText.setVisibility(View.VISIBLE);
		setEditTextTextSize(accountEditText);
		infoText = (TextView) findViewById(R.id.v_showinfo);
		infoText.setText(getResources().getString(R.string.getpwd_info));
		infoText.setVisibility(View.VISIBLE);
		findPwdButton = (Button) findViewById(R.id.e_login);
		findPwdButton.setVisibility(View.VISIBLE);
		findPwdButton.setText(getResources().getString(R.string.findpwd_top_title));
		findPwdButton.setOnClickListener(findPwdClickListener);
	}
	
    
    public static Context getContext(KcFindPwdActivity instance) {
		return instance.mContext;
	}


	public static EditText getAccountEditText(KcFindPwdActivity instance) {
		return instance.accountEditText;
	}


	public static void showProgressDialog(KcFindPwdActivity instance,
			String requesting) {
		instance.loadProgressDialog(requesting);
	}


    /**
     * Calls unregisterKcBroadcast before creating and registering a new receiver for the
     * find-password action, so each request replaces the field rather than keeping the old
     * receiver in it.
     */
    private void registerResultReceiver() {
		this.unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.findpassword");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, filter);
		startTime = System.currentTimeMillis();
	}


	public static CustomToast getToast(KcFindPwdActivity instance) {
		return instance.mToast;
	}


	public static void registerResultReceiverFor(KcFindPwdActivity kcFindPwdActivity) {
		kcFindPwdActivity.registerResultReceiver();
		
	}


	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		// Both codes close the dialog and show the bundled text; any other code gets no handling
		// here beyond the superclass call.
		switch(msg.what) {
		    case 0:
			    dismissProgressDialog();
			    Bundle bundle = msg.getData();
			    String res = bundle.getString("msg");
	            mToast.show(res, Toast.LENGTH_SHORT);
			    break;
		    case 1:
			    dismissProgressDialog();
			    bundle = msg.getData();
			    res = bundle.getString("msg");
	            mToast.show(res, Toast.LENGTH_SHORT);
			    break;
		}
	}
	
   @Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String msg = intent.getStringExtra("msg");
		// Obtained before parsing, so every path except the silent "-99" return sends exactly one
		// message.
		Message message = mBaseHandler.obtainMessage();
		Bundle bundle = new Bundle();
		try {
			JSONObject jsonObject = new JSONObject(msg);
		    // This response uses the key "result", while the feedback screen reads "code".
		    String result = jsonObject.getString("result");
			if(result.equals("0")){
				bundle.putString("msg", getResources().getString(R.string.findpwd_request_success));
				message.what = 0;
			}else{
				if(result.equals("-99")){
			    	// Dismissed here directly because the early return below sends no message, and
			    	// the handler would otherwise never close the dialog.
			    	dismissProgressDialog();
			        //网络未打开不用提示
			        if(!DialState.checkAccessPoint(mContext)){
			        	return;
			        }
				}
				// A missing "reason" key throws, so the catch below sends the generic failure text
				// with what 1.
				bundle.putString("msg", jsonObject.getString("reason"));
				message.what = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			bundle.putString("msg", getResources().getString(R.string.findpwd_request_fail));
			message.what = 1;
		}
		// The bundle is attached only after parsing, so it carries whichever text the branch
		// chose.
		message.setData(bundle);
		mBaseHandler.sendMessage(message);
	}

}
