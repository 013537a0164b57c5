/*
 * Backs the call button of the long-press menu built in CallLogGroupAdapter.showCallLogMenu: it
 * records an analytics event, dials the stored number with its name and location through DialUtil,
 * then dismisses the menu dialog.
 */
package com.gl.listeners;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class DialConfirmClickListener implements View.OnClickListener
{
	final CallLogGroupAdapter adapter;
	private final String phoneNumber;
	private final String contactName;
	private final String location;
	private final PanelAlertDialog dialog;

	DialConfirmClickListener(CallLogGroupAdapter adapter, String phoneNumber, String contactName, String location, PanelAlertDialog dialog)
	{
		this.adapter = adapter;
		this.phoneNumber = phoneNumber;
		this.contactName = contactName;
		this.location = location;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		MobclickAgent.onEvent(this.adapter.context, "dhLongClickDialClick");
		if (this.phoneNumber != null)
		{
			DialUtil.dial(this.contactName, this.phoneNumber, this.location, this.adapter.context);
		}
		// The dialog is dismissed even when the number is null and nothing is dialed.
		this.dialog.dismiss();
	}
}
