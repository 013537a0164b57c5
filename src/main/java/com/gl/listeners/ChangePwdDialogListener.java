/*
 * Handles a dialog button on the settings screen by opening the password update screen with the
 * isUpdatePwdTip extra set to true, whichever button index is passed.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

import com.quadalor.activity.service.KcSettingActivity;
import com.quadalor.activity.service.KcUpdatePwdActivity;

public class ChangePwdDialogListener implements OnClickListener{
	final KcSettingActivity activity;
	
	public ChangePwdDialogListener(KcSettingActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		// The host context supplies the target's package, while the settings activity itself
		// starts the intent.
		intent.setClass(KcSettingActivity.getHostContext(activity), KcUpdatePwdActivity.class);
		intent.putExtra("isUpdatePwdTip", true);
		activity.startActivity(intent);
	}
}
