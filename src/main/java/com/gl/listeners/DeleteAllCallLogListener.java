/*
 * Dialog button handler that records an analytics event and then calls the core service's
 * delAllCallLog with the activity's context. The dialog and button arguments are ignored.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;

public class DeleteAllCallLogListener implements DialogInterface.OnClickListener{
	final KcDialActivity activity;

	public DeleteAllCallLogListener(KcDialActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The event is sent before the delete call, so it is recorded even if the delete throws.
		MobclickAgent.onEvent(KcDialActivity.getContext(activity), "djPhoneMenuDeleteAllClick");
		KcCoreService.delAllCallLog(KcDialActivity.getContext(activity));
	}
}
