/*
 * Positive button of the voice code dialog. It starts voice registration on the activity held by
 * the VoiceCodeClickListener that created it.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.sildingscreen.KcWelcomeNewRegisterActivity;

class VoiceDialogConfirmListener implements DialogInterface.OnClickListener {

	final VoiceCodeClickListener listener;

	VoiceDialogConfirmListener(VoiceCodeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		KcWelcomeNewRegisterActivity.startVoiceRegister(listener.activity);
	}
}
