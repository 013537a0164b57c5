package com.gl.listeners;

import android.content.Context;
import android.view.View;

/**
 * 拨打方式选择框的“回拨”按钮：关闭选择框后以回拨方式拨打
 */
public class CallbackDialListener implements View.OnClickListener {
	final String name, number, local;
	final Context context;
	final PanelAlertDialog dialog;

	public CallbackDialListener(String name, String number, String local, Context context, PanelAlertDialog dialog) {
		this.name = name;
		this.number = number;
		this.local = local;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Closes the choice dialog first, then dials with the stored name, number and local.
		dialog.dismiss();
		dial();
	}

	void dial() {
		DialUtil.dialDirect(name, number, local, context);
	}
}
