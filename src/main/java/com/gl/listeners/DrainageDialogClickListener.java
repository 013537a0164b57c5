/*
 * Passes the dialog's button target to NoticeUtil.routeLink with the host context, then finishes
 * the dialog. Routing always starts before the dialog is finished.
 */
package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.ui.KcDrainageDialog;

/**
 * 引流对话框按钮点击事件
 *
 */
public class DrainageDialogClickListener implements OnClickListener{
	final KcDrainageDialog dialog ;

	public DrainageDialogClickListener(KcDrainageDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		NoticeUtil.routeLink(KcDrainageDialog.getButtonTarget(dialog), true, false, KcDrainageDialog.getHostContext(dialog), null);
		dialog.finish();
	}

}
