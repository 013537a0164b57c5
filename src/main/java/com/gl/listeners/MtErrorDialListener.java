/*
 * Dialog button handler that opens the phone dialer with the number given at construction, without
 * placing the call.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quadalor.activity.service.KcMtErrorActivity;

public class MtErrorDialListener implements DialogInterface.OnClickListener {

	final KcMtErrorActivity activity;
	/**
	 * Set from the constructor argument. A null argument gives the URI "tel:null".
	 */
	private String phoneNumber = "";
	
	public MtErrorDialListener(KcMtErrorActivity errorActivity, String phone) {
		this.activity = errorActivity;
		this.phoneNumber = phone;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		activity.startActivity(intent);
	}

}
