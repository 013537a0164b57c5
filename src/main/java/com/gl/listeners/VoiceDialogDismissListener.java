/*
 * Negative button of the voice code dialog. It only dismisses the dialog and never reads the
 * listener it holds.
 */
package com.gl.listeners;

import android.content.DialogInterface;

class VoiceDialogDismissListener implements DialogInterface.OnClickListener {

	final VoiceCodeClickListener listener;

	VoiceDialogDismissListener(VoiceCodeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
