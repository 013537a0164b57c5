/*
 * A click handler that opens KcFavourableActivity. It builds the intent with the main activity's
 * context and starts it from the main activity itself, without the login check used for the other
 * recharge entry.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.recharge.KcRechargeMain;
import com.quadalor.activity.service.KcFavourableActivity;

/**
 * 充值中心点击优惠通道的点击监听器
 * 
 */
public class RechargeFavourableClickListener implements View.OnClickListener {
    final KcRechargeMain main;
    public RechargeFavourableClickListener(KcRechargeMain main) {
		this.main=main;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(KcRechargeMain.getContext(main),KcFavourableActivity.class);
		main.startActivity(intent);
	}
}
