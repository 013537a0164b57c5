/*
 * Handles a tap on a call log row's text area: it records an analytics event, opens the details
 * screen for the group at the stored position through the adapter, then hides the adapter's
 * container.
 */
package com.gl.listeners;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class CallLogDetailsClickListener implements View.OnClickListener
{
	final CallLogGroupAdapter adapter;
	private final int position;

	CallLogDetailsClickListener(CallLogGroupAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		MobclickAgent.onEvent(this.adapter.context, "deRecordClick");
		this.adapter.openCallLogDetails(this.position);
		this.adapter.container.setVisibility(View.GONE);
	}
}
