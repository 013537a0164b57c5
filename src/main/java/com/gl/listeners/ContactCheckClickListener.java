/*
 * Handles a tap on a contact row's check button by toggling that contact's selection in the
 * adapter and reporting the resulting state to the adapter's handler.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.item.KcContactItem;

class ContactCheckClickListener implements View.OnClickListener
{
	final ContactsAdapter adapter;
	private final int position;
	private final KcContactItem item;

	ContactCheckClickListener(ContactsAdapter adapter, int position, KcContactItem item)
	{
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		this.adapter.toggleSelection(this.position, this.item);
		// After the toggle, state 0 means selected, so message 12 reports a selection and 22 a
		// deselection or a selection refused because maxCount reached 0.
		if (this.item.checkState == 0) this.adapter.sendContactMessage(this.item, 12);
		else
		{
			this.adapter.sendContactMessage(this.item, 22);
		}
	}
}
