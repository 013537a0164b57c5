/*
 * Opens the contact selection screen with the BATCHCOLLECTION extra set to true when the
 * add-favorite placeholder row of ContactsAdapter is tapped, starting it from the adapter's
 * context.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.recommend.KcContactsSelectActivity;

class AddFavoriteClickListener implements View.OnClickListener
{
	final ContactsAdapter adapter;

	AddFavoriteClickListener(ContactsAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		Intent i = new Intent();
		i.setClass(this.adapter.context, KcContactsSelectActivity.class);
		i.putExtra("BATCHCOLLECTION", true);
		this.adapter.context.startActivity(i);
	}
}
