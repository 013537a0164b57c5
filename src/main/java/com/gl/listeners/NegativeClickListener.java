/*
 * Click handler that DialogBuilder attaches to the negative button. It dismisses the dialog first,
 * then passes the dialog with BUTTON_NEGATIVE to the builder's negative listener, if one is set.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final DialogBuilder builder;
	private final StyledDialog dialog;

	NegativeClickListener(DialogBuilder builderParam, StyledDialog dialogParam) {
		this.builder = builderParam;
		this.dialog = dialogParam;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (builder.negativeListener != null) {
			builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
	}
}
