/*
 * Checks the login form and starts a login. An empty account or an empty password each stop with a
 * toast. Only when both are present does it record which kind of account was typed, show a
 * progress dialog and call the activity's login with the account and the stored password.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.Toast;

import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;

public class LoginSubmitListener implements View.OnClickListener {

	final KcWelcomeNewLoginActivity activity;

	public LoginSubmitListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 友盟用户登录点击统计
		MobclickAgent.onEvent(KcWelcomeNewLoginActivity.getContext(activity),
				"cdUserLoginClick");
		// 友盟用户注册登录按钮统计
		MobclickAgent.onEvent(KcWelcomeNewLoginActivity.getContext(activity),
				"buUserRegLoginbutton");
		// Only spaces are removed from the account. The password is stored on the activity before
		// any check, so it is set even when the form is rejected.
		String phone = KcWelcomeNewLoginActivity.getAccountEdit(activity).getText().toString()
				.replaceAll(" ", "");
		KcWelcomeNewLoginActivity.setPassword(activity, KcWelcomeNewLoginActivity.getPasswordEdit(activity).getText().toString());
		if (phone == null || phone.length() < 1) {
			KcWelcomeNewLoginActivity.getToast(activity).show("请输入账号", Toast.LENGTH_SHORT);
		} else {
			if (KcWelcomeNewLoginActivity.getPassword(activity) == null
					|| KcWelcomeNewLoginActivity.getPassword(activity).length() < 1) {
				KcWelcomeNewLoginActivity.getToast(activity).show("请输入密码", Toast.LENGTH_SHORT);
			} else {
				// checkPhone only picks the analytics event here. A value it rejects is still sent
				// to login as an account name.
				if (KcCoreService.checkPhone(phone)) {
					// 友盟用户登录手机号统计
					MobclickAgent.onEvent(
							KcWelcomeNewLoginActivity.getContext(activity),
							"chUserLoginPhone");

				} else {
					// 友盟用户登录账号统计
					MobclickAgent.onEvent(
							KcWelcomeNewLoginActivity.getContext(activity),
							"ciUserLoginAccount");
				}

				KcWelcomeNewLoginActivity.prepareLogin(activity);
				KcWelcomeNewLoginActivity.showProgressDialog(activity, "正在登录,请稍候...");
				KcWelcomeNewLoginActivity.login(activity, phone, KcWelcomeNewLoginActivity
						.getPassword(activity));
			}
		}
	}

}
