/*
 * Handles the find-password button. It logs an analytics event, reads the account with all spaces
 * removed, and rejects accounts shorter than five characters. It then shows a progress dialog and
 * registers the result receiver before the request goes out. Finally it sends the account to the
 * user/find_pwd endpoint with the reply action com.kc.logic.findpassword.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.Toast;

import com.quadalor.activity.service.KcFindPwdActivity;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

import java.util.Hashtable;

public class FindPwdClickListener implements View.OnClickListener {

	final KcFindPwdActivity activity;
	
	public FindPwdClickListener(KcFindPwdActivity findPwdActivity) {
		this.activity = findPwdActivity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(KcFindPwdActivity.getContext(activity), "hjjFindPswClick");
		// Spaces are removed anywhere in the string, so "138 0013 8000" is checked and sent as
		// "13800138000".
		String phoneNumber = KcFindPwdActivity.getAccountEditText(activity).getText().toString()
				.replaceAll(" ", "");

		if (phoneNumber == null || phoneNumber.length() < 5) {
			KcFindPwdActivity.getToast(activity).show(
					activity.getResources().getString(R.string.findpwd_right_phonenumber),
					Toast.LENGTH_SHORT);
			return;
		}
		KcFindPwdActivity.showProgressDialog(activity,
				activity.getResources().getString(R.string.findpwd_loading));
		// Registering before the request is sent means the reply broadcast cannot arrive before a
		// receiver exists.
		KcFindPwdActivity.registerResultReceiverFor(activity);

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("account", phoneNumber);
		KcCoreService.requstServiceMethod(KcFindPwdActivity.getContext(activity),
				"user/find_pwd", params, "com.kc.logic.findpassword",
				"key");
	}

}
