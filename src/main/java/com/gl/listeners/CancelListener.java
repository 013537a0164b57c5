/*
 * Default cancel listener that every DialogBuilder installs. On cancel it only dismisses the
 * dialog; the stored builder is never read.
 */
package com.gl.listeners;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	final DialogBuilder builder;

	CancelListener(DialogBuilder builderParam) {
		this.builder = builderParam;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
