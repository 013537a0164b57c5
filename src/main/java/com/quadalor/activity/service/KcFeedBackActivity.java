/*
 * Collects feedback text and a contact that must be a QQ number or an email address, and reports
 * the server's answer. Text changes and the submit button go to FeedBackTextWatcher and
 * FeedBackSubmitListener, each given this activity. The static methods expose the private views,
 * toast, context, progress dialog, contact check and broadcast receiver to code outside the class.
 * The result comes back through handleKcBroadcast as JSON in the "msg" extra. Code "0" clears the
 * text and confirms, and any other code shows the server's "reason".
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.listeners.DialState;
import com.gl.listeners.FeedBackSubmitListener;
import com.gl.listeners.FeedBackTextWatcher;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.json.me.JSONObject;
import com.ytdh.R;

public class KcFeedBackActivity extends KcBaseActivity{
	private EditText contentEditText;
	private EditText qqEditText;
	private Button submitButton;
	private TextView  hintText;
	
	
	private void initViews(){
		qqEditText = (EditText)findViewById(R.id.yx_qq_et);
		hintText = (TextView)findViewById(R.id.input_hint_tv);
		contentEditText = (EditText)findViewById(R.id.content_et);
		submitButton = (Button)findViewById(R.id.feedback_btn);
		contentEditText.addTextChangedListener(new FeedBackTextWatcher(this));
		submitButton.setOnClickListener(new FeedBackSubmitListener(this));
		// The starting hint shows the full allowance of 200 characters remaining.
		hintText.setText(Html.fromHtml("还剩<font color='#FF8237'>200</font>字"));
	}
	
	// 联系方式去掉空格后须为QQ号或邮箱
	private boolean isValidContact(String contact) {
		// Only space characters are removed, so "123 456" becomes "123456" and passes as a QQ
		// number; tabs or other whitespace are kept and cause a failure.
		String trimmed = contact.replaceAll(" ", "");
		return isQqNumber(trimmed) || isEmail(trimmed);
	}

	private boolean isEmail(String contact) {
		return contact.matches("[\\w]+@[\\w]+\\.[\\w]+");
	}

	private boolean isQqNumber(String contact) {
		// Accepts 5 to 12 digits only: "12345" passes, "1234" and "12345678901234" fail.
		return contact.matches("[0-9]{5,12}");
	}
	
	/**
	 * Static entry point to the private contact check, for callers outside the class.
	 */
	public static boolean checkInput(KcFeedBackActivity kcFeedBackActivity,
			String contact) {
		return kcFeedBackActivity.isValidContact(contact);
	}


	public static EditText getQqEditText(KcFeedBackActivity kcFeedBackActivity) {
		return kcFeedBackActivity.qqEditText;
	}


	public static TextView getHintText(KcFeedBackActivity kcFeedBackActivity) {
		return kcFeedBackActivity.hintText;
	}


	public static EditText getContentEditText(KcFeedBackActivity kcFeedBackActivity) {
		return kcFeedBackActivity.contentEditText;
	}


	public static KcBaseLibActivity.KcBroadcastReceiver getKcBroadcastReceiver(
			KcFeedBackActivity kcFeedBackActivity) {
		return kcFeedBackActivity.kcBroadcastReceiver;
	}


	public static CustomToast getToast(KcFeedBackActivity kcFeedBackActivity) {
		return kcFeedBackActivity.mToast;
	}


	public static void unregisterBroadcast(KcFeedBackActivity kcFeedBackActivity) {
		kcFeedBackActivity.unregisterKcBroadcast();
		
	}


	/**
	 * Only overwrites the field; it does not unregister a receiver already held there.
	 */
	public static void setKcBroadcastReceiver(
			KcFeedBackActivity kcFeedBackActivity, KcBaseLibActivity.KcBroadcastReceiver kcBroadcastReceiver) {
		kcFeedBackActivity.kcBroadcastReceiver = kcBroadcastReceiver;
	}


	public static void showProgressDialog(KcFeedBackActivity kcFeedBackActivity,
			String requesting) {
		kcFeedBackActivity.loadProgressDialog(requesting);
		
	}

	
	public static Context getContext(KcFeedBackActivity kcFeedBackActivity) {
		return kcFeedBackActivity.mContext;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_feedback);
		initTitleNavBar();
		mTitleTextView.setText(R.string.feedback_title);
		showLeftNavaBtn(R.drawable.title_back_jt);
		initViews();
		KcApplication.getInstance().addActivity(this);
	}
	
	
   @Override
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		// Dismissed first, so the progress dialog closes on every outcome, including a parse
		// failure.
		dismissProgressDialog();
		String msg = intent.getStringExtra("msg");
		try {
			// A null or non-JSON extra, or a missing "code" key, throws and ends in the generic
			// failure toast.
			JSONObject jsonObject = new JSONObject(msg);
		    String result = jsonObject.getString("code");
		    
			if(result.equals("0")){
				// The text is cleared only on success, so a failed submission keeps it for another
				// try.
				contentEditText.setText(null);
				mToast.show("提交成功！！", Toast.LENGTH_SHORT);
			}else{
				// With code "-99" and a network present, the reason is still shown below; the
				// early return applies only when no access point is found.
				if(result.equals("-99")){
					dismissProgressDialog();
			        //网络未打开不用提示
			        if(!DialState.checkAccessPoint(mContext)){
			    	    return;
			        }
				}
				// A missing "reason" key throws and falls into the generic failure toast instead.
				mToast.show(jsonObject.getString("reason"), Toast.LENGTH_SHORT);

			}
		} catch (Exception e) {
			e.printStackTrace();
			mToast.show("提交失败，请稍后再试！！", Toast.LENGTH_SHORT);
		}
	}

  
}
