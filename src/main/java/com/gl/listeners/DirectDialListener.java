package com.gl.listeners;

import android.content.Context;

/**
 * 拨打方式选择框的“直拨”按钮：关闭选择框后以网络直拨方式拨打
 */
public class DirectDialListener extends CallbackDialListener {

	public DirectDialListener(String name, String number, String local, Context context, PanelAlertDialog dialog) {
		super(name, number, local, context, dialog);
	}

	/**
	 * Replaces the superclass dial with DialUtil.dialIncall, passing the same name, number and
	 * local.
	 */
	@Override
	void dial() {
		DialUtil.dialIncall(name, number, local, context);
	}
}
