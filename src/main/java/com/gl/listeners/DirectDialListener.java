package com.gl.listeners;

import android.content.Context;
import android.view.View;

/**
 * 拨打方式选择框的“直拨”按钮：关闭选择框后以网络直拨方式拨打
 */
public class DirectDialListener implements View.OnClickListener {
	final String name, number, local;
	final Context context;
	final PanelAlertDialog dialog;

	public DirectDialListener(String name, String number, String local, Context context, PanelAlertDialog dialog) {
		this.name = name;
		this.number = number;
		this.local = local;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		DialUtil.dialIncall(name, number, local, context);
	}
}
