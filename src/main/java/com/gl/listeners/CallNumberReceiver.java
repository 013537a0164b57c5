/*
 * Receives a broadcast with a number in the "callNumber" extra. It shows the input layout and puts
 * that number into the dial field, with focus and the cursor placed after the last character.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quadalor.activity.ui.KcDialActivity;

public class CallNumberReceiver extends BroadcastReceiver{
	final KcDialActivity activity;

	public CallNumberReceiver(KcDialActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// inputLayout is a static field of the activity class, not reached through the held
		// instance.
		KcDialActivity.inputLayout.setVisibility(View.VISIBLE);
        String strNumber = intent.getStringExtra("callNumber");
        KcDialActivity.getDialEditText(activity).setText(strNumber);
        KcDialActivity.getDialEditText(activity).requestFocus();
        KcDialActivity.getDialEditText(activity).setSelection(strNumber.length());
	}
}
