/*
 * Dialog click listener whose onClick does nothing, so a press only has the dialog's own effect,
 * such as DialogBuilder's dismiss.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.ui.KcDialActivity;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener{
	final KcDialActivity activity;

	public EmptyDialogClickListener(KcDialActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
