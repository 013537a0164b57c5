/*
 * Opens the recharge-for-others screen from the pay-types screen, logging an analytics event
 * first. The current package's price, goods id, description and promotion go under mPrice,
 * goodsid, mPakDesc and mPromotion. These are the same keys that
 * OthersRechargeConfirmClickListener and SwitchPackageClickListener use when they launch the next
 * screen.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.recharge.KcRechargeOthersActivity;
import com.quadalor.activity.recharge.KcRechargePayTypes;
import com.umeng.analytics.MobclickAgent;

public class RechargeForOthersClickListener implements View.OnClickListener {
	
	final KcRechargePayTypes payTypes;
	
	public RechargeForOthersClickListener(KcRechargePayTypes payTypes) {
		this.payTypes = payTypes;
	}
	
	@Override
	public void onClick(View v) {
		
		MobclickAgent.onEvent(KcRechargePayTypes.getContext(payTypes), "fodairenclick");
		Intent mIntent = new Intent(KcRechargePayTypes.getContext(payTypes),KcRechargeOthersActivity.class);

		mIntent.putExtra("mPrice", KcRechargePayTypes.getPrice(payTypes));
		mIntent.putExtra("goodsid", KcRechargePayTypes.getGoodsId(payTypes));
		mIntent.putExtra("mPakDesc", KcRechargePayTypes.getPakDesc(payTypes));
		mIntent.putExtra("mPromotion", KcRechargePayTypes.getPromotion(payTypes));
		
		KcRechargePayTypes.getContext(payTypes).startActivity(mIntent);
	}

}
