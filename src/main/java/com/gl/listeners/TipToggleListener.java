/*
 * Toggles the recharge tip view. Hiding it also stores recharge_tip as true in KcUserConfig, while
 * showing it again stores nothing.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.recharge.KcRechargeMain;
import com.quadalor.base.KcUserConfig;

/**
 * 充值初始化，点击提示按钮的点击监听器
 * 
 */
public class TipToggleListener implements View.OnClickListener {
	final KcRechargeMain main;
	public TipToggleListener(KcRechargeMain main) {
		this.main=main;
	}

	@Override
	public void onClick(View v) {
		// Any state other than VISIBLE, including INVISIBLE, is treated as hidden and is made
		// visible.
		if(KcRechargeMain.getTipView(main).getVisibility()==View.VISIBLE){
			KcRechargeMain.getTipView(main).setVisibility(View.GONE);
			KcUserConfig.setData(KcRechargeMain.getContext(main), "recharge_tip", true);
		}else{
			KcRechargeMain.getTipView(main).setVisibility(View.VISIBLE);
		}
	}
}
