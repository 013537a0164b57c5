/*
 * Handles the login button. It logs an analytics event, resets the activity's flag to the null
 * character, and stores the account (with spaces removed) and the password on the activity. It
 * rejects an empty account and then an empty password, each with its own toast. If both are
 * present it shows a loading dialog and starts the login through the activity.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.Toast;

import com.quadalor.activity.service.KcLoginActivity;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

public class LoginClickListener implements View.OnClickListener {

	final KcLoginActivity activity;
	
	public LoginClickListener(KcLoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(KcLoginActivity.getContext(activity), "hooLoginClick");

		// The flag is reset on every attempt, before validation, so a failed check still leaves it
		// cleared.
		KcLoginActivity.setFlag(activity, '\0');

		KcLoginActivity.setAccount(activity,KcLoginActivity.getAccountEditText(activity).getText().toString().replaceAll(" ", ""));
		// The password is stored exactly as typed, so spaces are kept, unlike in the account.
		KcLoginActivity.setPassword(activity,KcLoginActivity.getPwdEditText(activity).getText().toString());
		
		if (KcLoginActivity.getAccount(activity) == null || KcLoginActivity.getAccount(activity).length() == 0) {
			KcLoginActivity.getToast(activity).show(activity.getResources().getString(
					R.string.login_input_account), Toast.LENGTH_SHORT);
			return;
		}

		if (KcLoginActivity.getPassword(activity) == null || KcLoginActivity.getPassword(activity).length() == 0) {
			KcLoginActivity.getToast(activity).show(activity.getResources().getString(
					R.string.login_input_pwd), Toast.LENGTH_SHORT);
			return;
		}


		KcLoginActivity.showProgressDialog(activity,
				activity.getResources().getString(R.string.welcome_loading_login));

		// Login starts only after the stored account and password have passed both checks.
		KcLoginActivity.startLogin(activity);
	}
}
