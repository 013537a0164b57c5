/*
 * Finishes the dialog owned by the given TypingHandler and opens the system wireless settings.
 * TypingHandler attaches it to the positive button after the last network-unreachable message.
 */
package com.gl.listeners;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.ui.KcDialogActivity;

class KcDialogWirelessSettingsListener implements OnClickListener {
	final TypingHandler owner ;
	KcDialogWirelessSettingsListener(TypingHandler handler) {
		this.owner = handler ;
	}

	@Override
	public void onClick(View v) {
		owner.activity.finish();
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		KcDialogActivity.getContext(owner.activity).startActivity(intent);
	}
}
