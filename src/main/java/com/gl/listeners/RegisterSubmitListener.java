/*
 * Submits the phone registration form after an analytics event. An account that is already
 * registered goes straight to KC2011 and the screen closes. Otherwise, a number of at least 11
 * characters after removing spaces starts a request to "account/reg" with the number, a device id
 * from getMacAddress and the device model; a shorter number only shows a toast. State lives on the
 * KcWelcomeNewRegisterActivity and is read and set through its static accessors.
 */
package com.gl.listeners;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.quadalor.KC2011;
import com.quadalor.activity.sildingscreen.KcWelcomeNewRegisterActivity;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;

import java.util.Hashtable;

public class RegisterSubmitListener implements View.OnClickListener {

	final KcWelcomeNewRegisterActivity activity;

	public RegisterSubmitListener(KcWelcomeNewRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 友盟注册按钮点击统计
		MobclickAgent.onEvent(KcWelcomeNewRegisterActivity.getContext(activity),
				"buUserRegClick");

		submitRegistration();
	}

	private void submitRegistration() {
		// The register state is cleared on every submit, before the registered check.
		KcWelcomeNewRegisterActivity.setRegisterState(activity, false);
		if (KcWelcomeNewRegisterActivity.isRegistered(activity)) {
			Intent intent = new Intent();
			intent.setClass(KcWelcomeNewRegisterActivity.getContext(activity), KC2011.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			KcWelcomeNewRegisterActivity.setPhoneNumber(activity, KcWelcomeNewRegisterActivity.getPhoneEdit(activity).getText().toString()
					.replaceAll(" ", ""));
			if (KcWelcomeNewRegisterActivity.getPhoneNumber(activity) != null
					&& KcWelcomeNewRegisterActivity.getPhoneNumber(activity).length() >= 11) {
				// 友盟手机号正确与否统计
				if (KcCoreService.checkPhone(KcWelcomeNewRegisterActivity.getPhoneNumber(activity))) {
					MobclickAgent.onEvent(
							KcWelcomeNewRegisterActivity.getContext(activity),
							"bmUserRegRightPhone");
				} else {
					MobclickAgent.onEvent(
							KcWelcomeNewRegisterActivity.getContext(activity),
							"bnUserRegWrongPhone");
				}
				
				KcWelcomeNewRegisterActivity.prepareRegister(activity);
				// The countdown is set to 30 before the dialog text is built, so the text ends in
				// "(30)". Message 101 is then posted to the handler, and the start time is
				// recorded just before onRegisterStarted.
				KcWelcomeNewRegisterActivity.setCountdown(activity,
						30);
				KcWelcomeNewRegisterActivity.showProgressDialog(activity, "注册领取中，请稍候 ...("
						+ KcWelcomeNewRegisterActivity.getCountdown(activity) + ")");
				KcWelcomeNewRegisterActivity.getProgressDialog(activity).setCancelable(false);
				KcWelcomeNewRegisterActivity.getHandler(activity).sendEmptyMessage(
						101);
				KcWelcomeNewRegisterActivity.setRegisterStartTime(activity, System.currentTimeMillis());
				KcWelcomeNewRegisterActivity.onRegisterStarted(activity);
				String device_id = KcCoreService
						.getMacAddress(KcWelcomeNewRegisterActivity.getContext(activity));
				Hashtable<String, String> params = new Hashtable<String, String>();
				params.put("phone", KcWelcomeNewRegisterActivity.getPhoneNumber(activity));
				params.put("device_id", device_id);
				params.put("ptype", android.os.Build.MODEL);
				KcCoreService.requstServiceMethod(
						KcWelcomeNewRegisterActivity.getContext(activity), "account/reg",
						params, "com.kc.logic.register", "key");

			} else {
				KcWelcomeNewRegisterActivity.getToast(activity).show("请输入新手机号",
						Toast.LENGTH_SHORT);
			}
		}
	}

}
