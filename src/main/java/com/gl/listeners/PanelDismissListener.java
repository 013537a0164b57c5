package com.gl.listeners;

import android.view.View;

/**
 * 拨打方式选择框的“取消”按钮：关闭选择框
 */
public class PanelDismissListener implements View.OnClickListener {
	final PanelAlertDialog dialog;

	public PanelDismissListener(PanelAlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Only closes the selection dialog. No calling method is acted on.
		dialog.dismiss();
	}
}
