/*
 * Handles the login button on the welcome main screen. After recording an analytics event, it
 * opens KcWelcomeNewLoginActivity with "hideuserid" set to true and leaves the main screen in the
 * back stack.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewMainActivity;
import com.umeng.analytics.MobclickAgent;

public class MainLoginClickListener implements View.OnClickListener {


	final KcWelcomeNewMainActivity activity;
	public MainLoginClickListener(KcWelcomeNewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 友盟首页登录按钮统计
		MobclickAgent.onEvent(KcWelcomeNewMainActivity.getContext(activity), "bsUserRegLogin");
		Intent intent = new Intent(KcWelcomeNewMainActivity.getContext(activity),
				KcWelcomeNewLoginActivity.class);
		intent.putExtra("hideuserid", true);
		activity.startActivity(intent);
	}

}
