/*
 * Routes a forgot-password tap from the login screen after logging an analytics event. The stored
 * "reg_bind_type", which is "auto" when unset, picks the target: "mo" or "voice" opens
 * KcMtErrorActivity with link "410", and any other value opens KcFindPwdActivity.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.service.KcFindPwdActivity;
import com.quadalor.activity.service.KcMtErrorActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.base.KcUserConfig;
import com.umeng.analytics.MobclickAgent;

public class ForgotPasswordListener implements View.OnClickListener {

	final KcWelcomeNewLoginActivity activity;
	
	public ForgotPasswordListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 友盟用户忘记密码点击统计
		MobclickAgent.onEvent(KcWelcomeNewLoginActivity.getContext(activity),
				"ckUserLoginForgetPsw");
		Intent intent = new Intent();
		// FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an existing instance of the target already
		// in the task and drop the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		String regTye = KcUserConfig.getDataString(
				KcWelcomeNewLoginActivity.getContext(activity), "reg_bind_type", "auto");
		if(regTye.equals("mo") || regTye.equals("voice")){
			intent.setClass(KcWelcomeNewLoginActivity.getContext(activity), KcMtErrorActivity.class);
			intent.putExtra("link", "410");
		}else{
			intent.setClass(KcWelcomeNewLoginActivity.getContext(activity), KcFindPwdActivity.class);
		}
		activity.startActivity(intent);
	}

}
