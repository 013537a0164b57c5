/*
 * Ends the call screen on a click by releasing audio through CallUtils, clearing the activity's
 * top window, and then finishing the activity.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.phone.KcCallScreenActivity;

public class CallEndClickListener implements View.OnClickListener {
	 final KcCallScreenActivity activity;
	public CallEndClickListener(KcCallScreenActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		CallUtils.releaseAudio(KcCallScreenActivity.getContext(activity));
		activity.clearTopWindow(KcCallScreenActivity.getTopWindow(activity));
		activity.finish();
	}

}
