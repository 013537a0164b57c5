/*
 * Lets the user change their password. initViews reuses the login layout, hides the old-password
 * field when the intent flag isUpdatePwdTip is set, and hands the submit and forgot-password
 * clicks to listener classes. Those listeners reach the fields through the static helpers, which
 * also let outside code register the update receiver and store the new password in advance. The
 * server's reply comes back as a broadcast. handleKcBroadcast parses it, saves the pending
 * password on success, and posts message 0 or 1 to mBaseHandler, where handleBaseMessage clears
 * the fields or just toasts the returned text.
 */
package com.quadalor.activity.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gl.listeners.DialState;
import com.gl.listeners.UpdatePwdForgetListener;
import com.gl.listeners.UpdatePwdSubmitListener;
import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.KcBaseLibActivity;
import com.quadalor.base.CustomToast;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.ytdh.R;

/**
 * 修改密码界面, 修改结果在 handleKcBroadcast 方法中处理
 */
public class KcUpdatePwdActivity extends KcBaseActivity {
	private boolean isUpdateTip = false;
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	/**
	 * Set through setPendingPassword before the reply arrives and saved as the stored password on
	 * success; if it was never set, an empty string is saved.
	 */
	private String pendingPassword = "";
	private View.OnClickListener submitListener = new UpdatePwdSubmitListener(this);
	private TextView forgetPwdView;
	private Button submitButton;
	private TextView moreTitleView;
	private TextView moreInfoView;
	Long startTime ;
	private void initViews() {
		// When true the old password is not asked for; the field is still looked up, so
		// getOldPwdEdit returns the view in both modes.
		isUpdateTip = getIntent().getBooleanExtra("isUpdatePwdTip", false) ;
		if(isUpdateTip) {
			oldPwdEdit = (EditText) findViewById(R.id.e_pwd);
			oldPwdEdit.setVisibility(View.GONE);
		} else {
			oldPwdEdit = (EditText) findViewById(R.id.e_pwd);
			oldPwdEdit.setHint(R.string.login_hint_oldpwd);
			oldPwdEdit.setVisibility(View.VISIBLE);
			setEditTextTextSize(oldPwdEdit); 
		}
		newPwdEdit = (EditText) findViewById(R.id.new_pwd);
		newPwdEdit.setVisibility(View.VISIBLE);
		setEditTextTextSize(newPwdEdit);
		confirmPwdEdit = (EditText) findViewById(R.id.new_pwd2);
		confirmPwdEdit.setVisibility(View.VISIBLE);
		setEditTextTextSize(confirmPwdEdit);
		forgetPwdView = (TextView) findViewById(R.id.login_tips);
		forgetPwdView.setText(Html.fromHtml("<u>忘记密码?</u>"));
		forgetPwdView.setVisibility(View.VISIBLE);
		forgetPwdView.setOnClickListener(new UpdatePwdForgetListener(this));
		submitButton = (Button) findViewById(R.id.e_login);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText(getResources().getString(
		R.string.setting_changepwd));
		submitButton.setOnClickListener(submitListener);
		moreTitleView = (TextView) findViewById(R.id.v_showmoretitle);
		moreInfoView = (TextView) findViewById(R.id.v_showmoreinfo);
		moreTitleView.setVisibility(View.VISIBLE);
		moreInfoView.setText(R.string.updatepwd_warm);
		moreInfoView.setVisibility(View.VISIBLE);
	}
	/**
	 * 业务逻辑
	 */
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);
		switch (msg.what) {
		// Success clears every visible field, skipping the old-password field when it is hidden.
		case 0:
			dismissProgressDialog();
			if (!isUpdateTip) {
				oldPwdEdit.setText(null);
			}
			newPwdEdit.setText(null);
			confirmPwdEdit.setText(null);
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		// Failure keeps what the user typed and only shows the returned text.
		case 1:
			dismissProgressDialog();
			mToast.show(msg.getData().getString("msg"), Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
	}

	/**
	 * broadcast修改密码
	 **/
	protected void handleKcBroadcast(Context context, Intent intent) {
		super.handleKcBroadcast(context, intent);
		String updatepwdStr = intent.getStringExtra("msg");
		Message msg = mBaseHandler.obtainMessage();
		Bundle b = new Bundle();
		try {
			// A result of "0" means the change succeeded.
			JSONObject jb = new JSONObject(updatepwdStr);
			String result = jb.getString("result");
			if (result.equals("0")) {
				KcUserConfig.setData(mContext, "PREFS_PASSWORD_OF_KC", pendingPassword);
				String resultSucceedInfo = getResources().getString(
						R.string.updatepwd_change_success);
				b.putString("msg", resultSucceedInfo);
				msg.what = 0;
				
				// On success it also broadcasts an intent carrying this package's name.
				Intent sucIntent = new Intent("com.kc.succeed_register");
				sucIntent.putExtra("sucessRegister", true);
				sucIntent.putExtra("packname", mContext.getPackageName());
				sendBroadcast(sucIntent);
				
				
			} else {
				// A result of -99 closes the progress dialog. With no access point it returns
				// without sending anything; otherwise it falls through and reports the server's
				// reason.
				if (result.equals("-99")) {
					dismissProgressDialog();
					if (!DialState.checkAccessPoint(mContext)) {
						return;
					}
				}
				b.putString("msg", jb.getString("reason"));
				msg.what = 1;
			}
		} catch (Exception e) {
			// Unparseable JSON, or a missing result or reason field, reports the generic failure
			// string instead.
			e.printStackTrace();
			String resultFailInfo = getResources().getString(
					R.string.updatepwd_change_fail);
			b.putString("msg", resultFailInfo);
			msg.what = 1;
		}
		msg.setData(b);
		mBaseHandler.sendMessage(msg);
	}

	/**
	 * 修改及主页面
	 **/
	public void onCreate(Bundle savedInstanceState) {
		startTime = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kc_login);
		initTitleNavBar();
		mTitleTextView.setText(getResources().getString(
				R.string.setting_changepwd));
		showLeftNavaBtn(R.drawable.title_back_jt);
		initViews();
		KcApplication.getInstance().addActivity(this);
	}

	/**
	 * broadccast注册
	 **/
	private void registerUpdateFilter() {
		// Any earlier receiver is dropped first, so repeated registrations leave only one receiver
		// listening for com.kc.logic.updatepwd.
		unregisterKcBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.kc.logic.updatepwd");
		kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver(this);
		registerReceiver(kcBroadcastReceiver, filter);
	}

	public static void setPendingPassword(KcUpdatePwdActivity activity, String password) {
		activity.pendingPassword = password;
	}
	
	public static void registerUpdateReceiver(KcUpdatePwdActivity activity) {
		activity.registerUpdateFilter();
	}
	public static void showProgress(KcUpdatePwdActivity activity, String string) {
		activity.loadProgressDialog(string);
	}
	public static boolean isUpdateTip(KcUpdatePwdActivity activity) {
		return activity.isUpdateTip;
	}

	public static EditText getOldPwdEdit(KcUpdatePwdActivity activity) {
		return activity.oldPwdEdit;
	}

	public static CustomToast getToast(KcUpdatePwdActivity activity) {
		return activity.mToast;
	}

	public static EditText getNewPwdEdit(KcUpdatePwdActivity activity) {
		return activity.newPwdEdit;
	}

	public static EditText getConfirmPwdEdit(KcUpdatePwdActivity activity) {
		return activity.confirmPwdEdit;
	}

	public static String getPendingPassword(KcUpdatePwdActivity activity) {
		return activity.pendingPassword;
	}

	public static Context getContext(KcUpdatePwdActivity activity) {
		return activity.mContext;
	}

}
