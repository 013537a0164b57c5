/*
 * Caches the child views of one inflated call log row so CallLogGroupAdapter.getView can rebind a
 * recycled row without repeating findViewById; it is stored as the row's tag.
 */
package com.gl.listeners;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CallLogGroupViewHolder
{
	final CallLogGroupAdapter adapter;
	ImageView iconView;
	TextView titleView;
	TextView contentView;
	TextView localContentView;
	ImageView actionButton;
	TextView infoTextView;
	ImageView infoIconView;
	LinearLayout textLayout;
	LinearLayout moreInfoLayout;

	CallLogGroupViewHolder(CallLogGroupAdapter adapter)
	{
		this.adapter = adapter;
	}
}
