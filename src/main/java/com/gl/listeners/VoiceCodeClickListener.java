/*
 * Starts the voice verification path on the registration screen. The typed phone number, with
 * spaces removed, is stored on the activity and checked. Only a number that checkPhone accepts
 * leads to a confirm dialog, whose positive button starts voice registration.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.Toast;

import com.quadalor.activity.sildingscreen.KcWelcomeNewRegisterActivity;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

public class VoiceCodeClickListener implements View.OnClickListener {

	/**
	 * Package-visible because VoiceDialogConfirmListener reads it to reach the activity.
	 */
	final KcWelcomeNewRegisterActivity activity;
	
	public VoiceCodeClickListener(KcWelcomeNewRegisterActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		KcWelcomeNewRegisterActivity.setPhoneNumber(activity, KcWelcomeNewRegisterActivity.getPhoneEdit(activity).getText().toString()
				.replaceAll(" ", ""));
		if (!KcCoreService.checkPhone(KcWelcomeNewRegisterActivity.getPhoneNumber(activity))) {
			KcWelcomeNewRegisterActivity.getToast(activity).show("请输入新手机号", Toast.LENGTH_SHORT);
		} else {
			KcWelcomeNewRegisterActivity.showConfirmDialog(activity, R.string.voice_dialog_title,
					R.string.voice_dialog_context,
					new VoiceDialogConfirmListener(this),
					new VoiceDialogDismissListener(this));
		}
	}

}
