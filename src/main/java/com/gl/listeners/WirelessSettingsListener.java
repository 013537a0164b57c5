/*
 * Confirm button of the offline dialog shown by MainRegisterClickListener. It opens the system
 * wireless settings screen through that listener's activity and does not dismiss the dialog
 * itself.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class WirelessSettingsListener implements DialogInterface.OnClickListener {

	final MainRegisterClickListener listener;

	WirelessSettingsListener(MainRegisterClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		listener.activity.startActivity(intent);
	}

}
