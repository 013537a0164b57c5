/*
 * Hides the recharge tip view and stores recharge_tip as true in KcUserConfig, recording that the
 * tip was closed.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.recharge.KcRechargeMain;
import com.quadalor.base.KcUserConfig;

/**
 * 充值初始化，点击提示关闭按钮的点击监听器
 * 
 */
public class TipDismissListener implements View.OnClickListener {
	final KcRechargeMain main;
	public TipDismissListener(KcRechargeMain main) {
		this.main=main;
	}

	@Override
	public void onClick(View v) {
		KcRechargeMain.getTipView(main).setVisibility(View.GONE);
		KcUserConfig.setData(KcRechargeMain.getContext(main), "recharge_tip", true);
	}
}
