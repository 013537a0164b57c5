/*
 * Handles the existing-user entry on the registration screen. It records an analytics event and
 * then passes navigation to the activity's gotoMainActivity.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.sildingscreen.KcWelcomeNewRegisterActivity;
import com.umeng.analytics.MobclickAgent;

public class RegisterEpsClickListener implements View.OnClickListener {

	final KcWelcomeNewRegisterActivity activity;
	
	public RegisterEpsClickListener(KcWelcomeNewRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 友盟老用户进入按钮统计
		MobclickAgent.onEvent(KcWelcomeNewRegisterActivity.getContext(activity),
				"bwUserEps");
		
		activity.gotoMainActivity();
	}

}
