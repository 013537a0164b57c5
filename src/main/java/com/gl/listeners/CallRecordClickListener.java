/*
 * Closes the dialog activity, then dials the call-record entry using the name, callnumber and
 * local values read from the extras bundle passed in at construction.
 */
package com.gl.listeners;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.ui.KcDialogActivity;

/**
 * 通话记录点击拨打监听器
 *
 */
public class CallRecordClickListener implements OnClickListener {
	final KcDialogActivity activity ;
	private Bundle extras=null;
	
	public CallRecordClickListener(KcDialogActivity activity, Bundle extras) {
		super();
		this.activity = activity;
		this.extras=extras;
	}

	@Override
	public void onClick(View v) {
		// The dialog is finished before dialing, and the extras bundle must be non-null and hold
		// the three keys read below.
		activity.finish();
    	 DialUtil.dialByPreference(extras.getString("name"), extras.getString("callnumber"),extras.getString("local"), KcDialogActivity.getContext(activity));
	}
}
