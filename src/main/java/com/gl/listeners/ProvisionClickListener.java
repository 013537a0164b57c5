/*
 * Click handler that tells the provisioning activity to start provisioning, with no checks of its
 * own.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.service.KcProvisionActivity;

public class ProvisionClickListener implements View.OnClickListener {

	final KcProvisionActivity activity;
	
	public ProvisionClickListener(KcProvisionActivity provisionActivity) {
		this.activity = provisionActivity;
	}

	@Override
	public void onClick(View v) {
		activity.startProvision();
	}

}
