/*
 * Closes the dialog activity on click and does nothing else.
 */
package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.ui.KcDialogActivity;

/**
 * 弹出对话框，点击后对话框消失
 *
 */
public class SendNoteDialogDismissListener implements OnClickListener {
	public SendNoteDialogDismissListener(KcDialogActivity activity) {
		super();
		this.activity = activity;
	}

	final KcDialogActivity activity ;

	@Override
	public void onClick(View v) {
		activity.finish();

	}

}
