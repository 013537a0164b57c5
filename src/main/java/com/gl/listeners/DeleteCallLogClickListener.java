/*
 * Backs the delete button of the long-press menu built in CallLogGroupAdapter.showCallLogMenu: it
 * records an analytics event, asks KcCoreService to delete the call log for the stored number
 * using the adapter's context, then dismisses the menu dialog.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;

class DeleteCallLogClickListener implements View.OnClickListener
{
	final CallLogGroupAdapter adapter;
	private final String phoneNumber;
	private final PanelAlertDialog dialog;

	DeleteCallLogClickListener(CallLogGroupAdapter adapter, String phoneNumber, PanelAlertDialog dialog)
	{
		this.adapter = adapter;
		this.phoneNumber = phoneNumber;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		MobclickAgent.onEvent(this.adapter.context, "diLongClickDeleteClick");
		KcCoreService.delCallLog(this.adapter.context, this.phoneNumber);
		this.dialog.dismiss();
	}
}
