/*
 * Hides the picker's custom dial keyboard by setting it GONE, so it takes no layout space.
 * SearchInputTouchListener makes it visible again.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.recommend.KcContactsSelectActivity;

public class HideKeyboardClickListener implements View.OnClickListener {
	
	final KcContactsSelectActivity activity;
	
	public HideKeyboardClickListener (KcContactsSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		KcContactsSelectActivity.getKeyboardView().setVisibility(View.GONE);
		
	}
}
