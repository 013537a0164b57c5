/*
 * Broadcast receiver that empties the dial field, may show the header view, hides the delete
 * button, and dispatches a delete key through the activity.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.quadalor.activity.ui.KcDialActivity;
import com.quadalor.base.KcUserConfig;

public class InputClearReceiver extends BroadcastReceiver{
	final KcDialActivity activity;

	public InputClearReceiver(KcDialActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		KcDialActivity.getDialEditText(activity).getText().clear();
		// The header shows when headers are enabled and at least one exists, when the account is
		// not bound, or when the stored phone number has under three characters. Otherwise its
		// visibility is left unchanged.
		if(KcDialActivity.isHeaderEnabled(activity)&&KcDialActivity.getHeaderCount(activity)>0
				|| !KcDialActivity.isBound(activity)
				|| KcUserConfig.getDataString(KcDialActivity.getContext(activity), "PREFS_PHONE_NUMBER").length()<3){
			KcDialActivity.getHeaderView(activity).setVisibility(View.VISIBLE);
		}
		KcDialActivity.getDeleteButton(activity).setVisibility(View.INVISIBLE);
		KcDialActivity.dispatchKey(activity, KeyEvent.KEYCODE_DEL);
	}
}
