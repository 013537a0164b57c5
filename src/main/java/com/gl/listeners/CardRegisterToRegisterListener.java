/*
 * Opens the new-user registration screen from the card registration screen, with mtRegister set to
 * true. The card screen is not finished, so Back returns to it.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.sildingscreen.KcCardRegisterActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewRegisterActivity;

public class CardRegisterToRegisterListener implements View.OnClickListener {

	final KcCardRegisterActivity activity;

	public CardRegisterToRegisterListener(KcCardRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(KcCardRegisterActivity.getContext(activity),
				KcWelcomeNewRegisterActivity.class);
		intent.putExtra("mtRegister", true);
		activity.startActivity(intent);
	}

}
