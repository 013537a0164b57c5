/*
 * Dialog button handler that logs the user out: it blanks the stored id, password, phone number
 * and VIP time, sets the logout-button flag, stores the service agreement flag as false, then
 * exits the application and uploads recorded actions.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.quadalor.KcApplication;
import com.quadalor.activity.service.KcSettingActivity;
import com.quadalor.base.KcUserConfig;

public class LogoutDialogListener implements OnClickListener{
	final KcSettingActivity activity;
	
	public LogoutDialogListener(KcSettingActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// clear the stored account data before exiting
		KcUserConfig.setData(KcSettingActivity.getHostContext(activity), "PREFS_ID_OF_KC", "");
		KcUserConfig.setData(KcSettingActivity.getHostContext(activity), "PREFS_PASSWORD_OF_KC", "");
		KcUserConfig.setData(KcSettingActivity.getHostContext(activity), "PREFS_PHONE_NUMBER", "");
		// Unlike the account fields, which are overwritten with empty strings rather than removed,
		// this key is set to the boolean true.
		KcUserConfig.setData(KcSettingActivity.getHostContext(activity), KcUserConfig.JKEY_ISLOGOUTBUTTON, true);
		KcUserConfig.setData(KcSettingActivity.getHostContext(activity), "VipValidtime", "");
		KcUserConfig.setData(KcSettingActivity.getHostContext(activity), KcUserConfig.JKEY_AGREE_SERVISE, false);
		KcApplication.getInstance().exit();
		NoticeUtil.uploadActions(KcSettingActivity.getHostContext(activity));
	}
}
