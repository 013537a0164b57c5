/*
 * Toggles the keypad tone on a click: it flips the activity's tone flag, writes the new value to
 * user config, then posts empty message 0 to the activity's handler.
 */
package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.service.KcSetKeypadToneActivity;
import com.quadalor.base.KcUserConfig;

public class KeypadToneToggleListener implements OnClickListener{
	final KcSetKeypadToneActivity activity;

	public KeypadToneToggleListener(KcSetKeypadToneActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		KcSetKeypadToneActivity.setToneOn(activity, !KcSetKeypadToneActivity.isToneOn(activity));
		// The flag is read back after flipping, so the stored value matches the state just set.
		KcUserConfig.setData(KcSetKeypadToneActivity.getHostContext(activity), KcUserConfig.JKEY_SETTING_KEYPAD_TONE, KcSetKeypadToneActivity.isToneOn(activity));
		KcSetKeypadToneActivity.getBaseHandler(activity).sendEmptyMessage(0);
	}	
}
