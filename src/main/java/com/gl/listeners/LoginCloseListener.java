/*
 * Handles the close control on the login screen and holds only the activity it acts on. Finishing
 * that activity returns the user to the screen beneath it in the back stack.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.umeng.analytics.MobclickAgent;

public class LoginCloseListener implements View.OnClickListener {

	final KcWelcomeNewLoginActivity activity;
	
	public LoginCloseListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 友盟注册登录页面"x"点击统计，然后关闭当前页面
		MobclickAgent.onEvent(KcWelcomeNewLoginActivity.getContext(activity),
				"buUserRegreceive");
		activity.finish();
	}

}
