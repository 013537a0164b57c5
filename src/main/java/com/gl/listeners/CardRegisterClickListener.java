/*
 * Handles the submit button on the card registration screen. If the account is already registered,
 * it opens KC2011 and closes this screen. Otherwise it checks the typed phone number and sends a
 * card registration request that carries the card key. All the state it reads or sets lives on the
 * KcCardRegisterActivity and is reached through that class's static accessors.
 */
package com.gl.listeners;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.quadalor.KC2011;
import com.quadalor.activity.sildingscreen.KcCardRegisterActivity;
import com.quadalor.service.KcCoreService;

import java.util.Hashtable;

public class CardRegisterClickListener implements View.OnClickListener {

	final KcCardRegisterActivity activity;
	
	public CardRegisterClickListener(KcCardRegisterActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	public void onClick(View v) {
		submitCardRegistration();
	}

	private void submitCardRegistration() {
		// The register state is cleared on every click, before the registered check.
		KcCardRegisterActivity.setRegisterState(activity, false);
		if (KcCardRegisterActivity.isRegistered(activity)) {
			Intent intent = new Intent();
			intent.setClass(KcCardRegisterActivity.getContext(activity), KC2011.class);
			activity.startActivity(intent);
			activity.finish();
		} else {
			// Spaces are removed, so "123 4567 8901" becomes 11 characters and passes the length
			// check. Any shorter input gets the toast instead.
			KcCardRegisterActivity.setPhoneNumber(activity, KcCardRegisterActivity.getPhoneEdit(activity).getText().toString()
					.replaceAll(" ", ""));
			if (KcCardRegisterActivity.getPhoneNumber(activity) != null
					&& KcCardRegisterActivity.getPhoneNumber(activity).length() >= 11) {
				KcCardRegisterActivity.setCardKey(activity, KcCardRegisterActivity.getCardKeyEdit(activity).getText()
						.toString());
				KcCardRegisterActivity.prepareRegister(activity);
				// The countdown is set to 30 before the dialog text is built, so the text ends in
				// "(30)". Message 101 is then posted to the activity's handler, and the user
				// cannot cancel the dialog.
				KcCardRegisterActivity.setCountdown(activity, 30);
				KcCardRegisterActivity
						.showProgressDialog(activity, "注册领取中，请稍候 ...(" + KcCardRegisterActivity.getCountdown(activity) + ")");
				KcCardRegisterActivity.getProgressDialog(activity).setCancelable(false);
				KcCardRegisterActivity.getHandler(activity).sendEmptyMessage(
						101);
				KcCardRegisterActivity.onRegisterStarted(activity);
				String device_id = KcCoreService
						.getMacAddress(KcCardRegisterActivity.getContext(activity));
				Hashtable<String, String> params = new Hashtable<String, String>();
				params.put("phone", KcCardRegisterActivity.getPhoneNumber(activity));
				params.put("cardkey", KcCardRegisterActivity.getCardKey(activity));
				params.put("device_id", device_id);
				params.put("ptype", android.os.Build.MODEL);
				KcCoreService.requstServiceMethod(
						KcCardRegisterActivity.getContext(activity), "account/paycard_reg",
						params, "com.kc.logic.register", "key");

			} else {
				KcCardRegisterActivity.getToast(activity).show("请输入新手机号",
						Toast.LENGTH_SHORT);
			}
		}

	}
}
