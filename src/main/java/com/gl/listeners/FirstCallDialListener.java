package com.gl.listeners;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 首次拨打提示框的“确定”按钮：按用户设置的拨打方式拨打
 */
public class FirstCallDialListener implements DialogInterface.OnClickListener {
	final String name, number, local;
	final Context context;

	public FirstCallDialListener(String name, String number, String local, Context context) {
		this.name = name;
		this.number = number;
		this.local = local;
		this.context = context;
	}

	/**
	 * Whatever button is pressed, the call goes out using the user's saved dial preference through
	 * DialUtil.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialUtil.dialByPreference(name, number, local, context);
	}
}
