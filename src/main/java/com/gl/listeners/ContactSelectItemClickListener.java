/*
 * Handles a tap on a whole contact row in selection mode: the add-to-contacts row (match type -10)
 * launches the system contact editor, and any other row toggles its selection and reports the new
 * state to the adapter's handler as 12 or 22.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.item.KcContactItem;

class ContactSelectItemClickListener implements View.OnClickListener
{
	final ContactsAdapter adapter;
	private final KcContactItem item;
	private final int position;

	ContactSelectItemClickListener(ContactsAdapter adapter, KcContactItem item, int position)
	{
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		if (this.item.matchType == -10)
		{
			this.adapter.addToContacts(this.item);
		}
		else
		{
			this.adapter.toggleSelection(this.position, this.item);
			if (this.item.checkState == 0) this.adapter.sendContactMessage(this.item, 12);
			else
			{
				this.adapter.sendContactMessage(this.item, 22);
			}
		}
	}
}
