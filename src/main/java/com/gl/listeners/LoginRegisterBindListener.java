/*
 * Sends the user from the login screen to registration. The login screen is not finished, so it
 * stays beneath the new screen.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewRegisterActivity;
import com.quadalor.base.KcUserConfig;

public class LoginRegisterBindListener implements View.OnClickListener {

	final KcWelcomeNewLoginActivity activity;
	
	public LoginRegisterBindListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String regType = KcUserConfig.getDataString(
				KcWelcomeNewLoginActivity.getContext(activity), "reg_bind_type");
		// An empty value, "auto" or "mo" take the first branch and any other value takes the
		// second. Both branches build the same intent, so every type opens
		// KcWelcomeNewRegisterActivity with mtRegister set to true.
		if (regType.length() == 0 || regType.equals("auto") || regType.equals("mo")) {
			Intent intent = new Intent(KcWelcomeNewLoginActivity.getContext(activity),
					KcWelcomeNewRegisterActivity.class);
			intent.putExtra("mtRegister", true);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(KcWelcomeNewLoginActivity.getContext(activity),
					KcWelcomeNewRegisterActivity.class);
			intent.putExtra("mtRegister", true);
			activity.startActivity(intent);
		}
	}

}
