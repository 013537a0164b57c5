/*
 * Handles a tap on a call log row's more-info area by recording an analytics event, hiding the
 * adapter's container and dialing the row's number, with its name and location, through DialUtil.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.base.CustomLog;
import com.umeng.analytics.MobclickAgent;

class CallLogDialClickListener implements View.OnClickListener
{
	final CallLogGroupAdapter adapter;
	private final String phoneNumber;
	private final String contactName;
	private final String location;

	CallLogDialClickListener(CallLogGroupAdapter adapter, String phoneNumber, String contactName, String location)
	{
		this.adapter = adapter;
		this.phoneNumber = phoneNumber;
		this.contactName = contactName;
		this.location = location;
	}

	@Override
	public void onClick(View v)
	{
		MobclickAgent.onEvent(this.adapter.context, "dfRecordDialClick");
		this.adapter.container.setVisibility(View.GONE);
		// A row whose group had no first entry carries a null number, so the tap hides the
		// container but starts no call.
		if (this.phoneNumber != null)
		{
			CustomLog.i("CallScreenActivity", "通话记录adapter发送回拨请求");
			DialUtil.dial(this.contactName, this.phoneNumber, this.location, this.adapter.context);
		}
	}
}
