/*
 * Holds the number and location text views of one contact-details row, so ContactDetailsAdapter
 * can reuse them.
 */
package com.gl.listeners;

import android.widget.TextView;

import com.quadalor.activity.contacts.KcContactDetailsActivity;

public class ContactViewHolder {

	TextView numberView;
	TextView localView;

	final KcContactDetailsActivity activity;

	ContactViewHolder(KcContactDetailsActivity activity) {
		super();
		this.activity = activity;
	}
}
