/*
 * On any broadcast it receives, refreshes the recharge main screen's user info and then its
 * package list; the intent's contents are ignored.
 */
package com.gl.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadalor.activity.recharge.KcRechargeMain;

public class RechargeStateReceiver extends BroadcastReceiver {
    final  KcRechargeMain main;
    public RechargeStateReceiver(KcRechargeMain  main) {
		this.main=main;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		KcRechargeMain.refreshUserInfo(main);
		KcRechargeMain.refreshPackageList(main);
	}
}
