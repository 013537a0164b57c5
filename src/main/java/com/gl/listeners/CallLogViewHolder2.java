package com.gl.listeners;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views looked up once at inflate time and kept as the row's tag.
 */
class CallLogViewHolder2
{
	final CallLogAdapter2 adapter;
	ImageView iconView;
	TextView titleView;
	TextView contentView;
	TextView localContentView;
	ImageView actionButton;
	TextView infoTextView;
	ImageView infoIconView;
	LinearLayout textLayout;
	LinearLayout moreInfoLayout;

	CallLogViewHolder2(CallLogAdapter2 adapter)
	{
		this.adapter = adapter;
	}
}
