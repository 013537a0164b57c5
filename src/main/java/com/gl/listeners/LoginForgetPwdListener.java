/*
 * Sends the forgot-password tap on the login screen to one of two screens, chosen by the stored
 * registration bind type. Bind types "mo" and "voice" open the error screen with link "410". Any
 * other value, including the default "auto" used when nothing is stored, opens the find-password
 * screen.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.service.KcFindPwdActivity;
import com.quadalor.activity.service.KcLoginActivity;
import com.quadalor.activity.service.KcMtErrorActivity;
import com.quadalor.base.KcUserConfig;
import com.umeng.analytics.MobclickAgent;

public class LoginForgetPwdListener implements View.OnClickListener {

	final KcLoginActivity activity;
	
	public LoginForgetPwdListener(KcLoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(KcLoginActivity.getContext(activity), "hoqForgetPswClick");
		
		Intent intent = new Intent();
		// When no bind type is stored, "auto" is used, which takes the find-password branch.
		String bindType = KcUserConfig.getDataString(KcLoginActivity.getContext(activity),
				"reg_bind_type", "auto");

		if (bindType.equals("mo") || bindType.equals("voice")) {
			intent.setClass(KcLoginActivity.getContext(activity), KcMtErrorActivity.class);
			intent.putExtra("link", "410");
		} else {
			intent.setClass(KcLoginActivity.getContext(activity), KcFindPwdActivity.class);
		}
		activity.startActivity(intent);
	}

}
