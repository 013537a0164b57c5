/*
 * Opens KcWelcomeNewRegisterActivity from the login screen with mtRegister set to true. The login
 * screen is not finished, so Back returns to it.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.sildingscreen.KcWelcomeNewLoginActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewRegisterActivity;

public class LoginToRegisterListener implements View.OnClickListener {

	final KcWelcomeNewLoginActivity activity;
	
	public LoginToRegisterListener(KcWelcomeNewLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(KcWelcomeNewLoginActivity.getContext(activity),
				KcWelcomeNewRegisterActivity.class);
		intent.putExtra("mtRegister", true);
		activity.startActivity(intent);
	}

}
