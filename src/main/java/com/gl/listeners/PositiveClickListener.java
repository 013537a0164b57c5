/*
 * Click handler that DialogBuilder attaches to the positive button. It dismisses the dialog first,
 * then passes the dialog with BUTTON_POSITIVE to the builder's positive listener, if one is set.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	private final StyledDialog dialog;
	final DialogBuilder builder;

	PositiveClickListener(DialogBuilder builderParam, StyledDialog dialogParam) {
		this.builder = builderParam;
		this.dialog = dialogParam;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (builder.positiveListener != null) {
			builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
	}
}
