/*
 * Handles the skip button on the login screen. After the analytics event it opens KC2011 and
 * finishes the login screen, so Back does not return to login.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.KC2011;
import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.umeng.analytics.MobclickAgent;

public class LoginSkipListener implements View.OnClickListener {

	final KcWelcomeNewLoginActivity activity;
	
	public LoginSkipListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 友盟用户退出按钮统计
		MobclickAgent.onEvent(KcWelcomeNewLoginActivity.getContext(activity),
				"bwUserEps");
		Intent intent = new Intent(activity, KC2011.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
