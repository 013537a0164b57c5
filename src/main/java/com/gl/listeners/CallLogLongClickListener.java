/*
 * Handles a long press on a call log row's text area by opening the adapter's call-or-delete menu
 * for the row's number, name and location, then hiding the adapter's container.
 */
package com.gl.listeners;

import android.view.View;

class CallLogLongClickListener implements View.OnLongClickListener
{
	final CallLogGroupAdapter adapter;
	private final String phoneNumber;
	private final String contactName;
	private final String location;

	CallLogLongClickListener(CallLogGroupAdapter adapter, String phoneNumber, String contactName, String location)
	{
		this.adapter = adapter;
		this.phoneNumber = phoneNumber;
		this.contactName = contactName;
		this.location = location;
	}

	@Override
	public boolean onLongClick(View v)
	{
		this.adapter.showCallLogMenu(this.phoneNumber, this.contactName, this.location);
		this.adapter.container.setVisibility(View.GONE);
		// Returning true consumes the long press, so the row's click listener does not also fire.
		return true;
	}
}
