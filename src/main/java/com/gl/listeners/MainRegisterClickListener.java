/*
 * Handles the register tap on the welcome main screen. It first sets the static
 * KcCoreService.sendMsSucc flag and the StartMoTime timestamp, then checks the network. When
 * offline, it shows a dialog whose "设置" button opens the wireless settings. When online, it opens
 * KC2011 for a registered account, or registration with mtRegister set for a new one.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.KC2011;
import com.quadalor.activity.sildingscreen.KcWelcomeNewMainActivity;
import com.quadalor.activity.sildingscreen.KcWelcomeNewRegisterActivity;
import com.quadalor.base.KcNetWorkTools;
import com.quadalor.service.KcCoreService;
import com.umeng.analytics.MobclickAgent;

public class MainRegisterClickListener implements View.OnClickListener {

	/**
	 * Package-visible so that WirelessSettingsListener can start the settings screen from this
	 * activity.
	 */
	final KcWelcomeNewMainActivity activity;

	public MainRegisterClickListener(KcWelcomeNewMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// These statics are written before the network check, so they change even when the click
		// stops at the offline dialog.
		KcCoreService.sendMsSucc = true;
		// 友盟首页发短信注册的统计
		MobclickAgent.onEvent(KcWelcomeNewMainActivity.getContext(activity),
				"bpUserRegMessageClick");
		KcCoreService.StartMoTime = System.currentTimeMillis();
		if (!KcNetWorkTools.isNetworkAvailable(activity)) {
			DialUtil
					.showDialog("提示", "网络连接异常，请检查您的网络是否连接！",
							"设置", "取消", new WirelessSettingsListener(this),
							activity);
			return;
		}
		if (KcWelcomeNewMainActivity.isRegistered(activity)) {
			Intent intent = new Intent();
			intent.setClass(KcWelcomeNewMainActivity.getContext(activity),
					KC2011.class);
			activity.startActivity(intent);
		} else {
			// 友盟首页手机注册的统计
			MobclickAgent.onEvent(
					KcWelcomeNewMainActivity.getContext(activity),
					"brUserRegPhoneClick");
			Intent intent = new Intent(KcWelcomeNewMainActivity.getContext(activity),
					KcWelcomeNewRegisterActivity.class);
			intent.putExtra("mtRegister", true);
			activity.startActivity(intent);
		}
	}

}
