/*
 * Runs when the user declines the service agreement in the recharge screen's dialog. It calls
 * NoticeUtil.uploadActions, stores the agreement flag as false in user config, and then exits the
 * whole application.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.KcApplication;
import com.quadalor.activity.recharge.KcRechargeMain;
import com.quadalor.base.KcUserConfig;

public class DeclineServiceAgreementListener implements DialogInterface.OnClickListener {
	
	final KcRechargeMain rechargeMain;
	
	public DeclineServiceAgreementListener (KcRechargeMain activity) {
		rechargeMain = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NoticeUtil.uploadActions(KcRechargeMain.getContext(rechargeMain));
		KcUserConfig.setData(KcRechargeMain.getContext(rechargeMain),KcUserConfig.JKEY_AGREE_SERVISE,false);
		KcApplication.getInstance().exit();
	}
}
