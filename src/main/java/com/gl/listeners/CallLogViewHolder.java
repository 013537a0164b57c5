/*
 * Holds the four text views of one call-log row, so CallLogAdapter can refill a recycled row
 * without looking the views up again.
 */
package com.gl.listeners;

import android.widget.TextView;

import com.quadalor.activity.contacts.KcContactDetailsActivity;

public class CallLogViewHolder {

	TextView timeView;
	TextView typeView;
	TextView numberView;
	TextView localView;

	final KcContactDetailsActivity activity;

	CallLogViewHolder(KcContactDetailsActivity activity) {
		this.activity = activity;
	}

}
