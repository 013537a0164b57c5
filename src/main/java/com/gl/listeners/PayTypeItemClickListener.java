/*
 * Starts payment for one pay-type row, branching on the pay-kind code in element 2. Codes 704 and
 * 707 go to startAlipayRecharge, and 705 and 706 go to startOnlineRecharge, each with element 1
 * and its own action string. Codes 705 and 706 also log an analytics event. Any other code opens
 * KcRechargeAll with the pay-types screen's purchase details and the row's type, kind and
 * description.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.recharge.KcRechargeAll;
import com.quadalor.activity.recharge.KcRechargePayTypes;
import com.quadalor.base.CustomLog;
import com.umeng.analytics.MobclickAgent;

class PayTypeItemClickListener implements View.OnClickListener {
	
	final PayTypeAdapter adapter;
	/**
	 * The row's array, which needs at least three elements: 0 is the description, 1 the pay type
	 * and 2 the pay kind.
	 */
	private final String[] itemData;
	
	PayTypeItemClickListener(PayTypeAdapter adapter,String[] item) {
		this.adapter = adapter;
		this.itemData = item;
	}
	@Override
	public void onClick(View v) {
		Intent mIntent = null;
		CustomLog.i("DGK","mPayKind="+itemData[2]);
		if("704".equals(itemData[2])) {
			adapter.payTypes.startAlipayRecharge(itemData[1],"com.kc.logic.rechargealipay");
		} else if("707".equals(itemData[2])) {
			adapter.payTypes.startAlipayRecharge(itemData[1],"com.kc.logic.rechargewapalipay");
		} else if("705".equals(itemData[2])) {
			MobclickAgent.onEvent(KcRechargePayTypes.getContext(adapter.payTypes), "foBankcardClick");
			adapter.payTypes.startOnlineRecharge(itemData[1],"com.kc.logic.rechargeonline");
		} else if("706".equals(itemData[2])){
			MobclickAgent.onEvent(KcRechargePayTypes.getContext(adapter.payTypes), "foCreditClick");
			adapter.payTypes.startOnlineRecharge(itemData[1],"com.kc.logic.recharge.creditcard");
		} else {
			// For example, kind 701 reaches this branch and is passed on as mPayKind.
			mIntent = new Intent();
			mIntent.putExtra("isDrCz", KcRechargePayTypes.isDrCz(adapter.payTypes));
			mIntent.putExtra("mAcount",  KcRechargePayTypes.getAccount(adapter.payTypes));
			mIntent.putExtra("goodsid", KcRechargePayTypes.getGoodsId(adapter.payTypes));
			mIntent.putExtra("mPakDesc", KcRechargePayTypes.getPakDesc(adapter.payTypes));
			mIntent.putExtra("mPromotion", KcRechargePayTypes.getPromotion(adapter.payTypes));
			
			mIntent.putExtra("mPayType", itemData[1]);
			mIntent.putExtra("mPayKind", itemData[2]);
			mIntent.putExtra("mPayTypeDesc", itemData[0]);
			mIntent.setClass(KcRechargePayTypes.getContext(adapter.payTypes), KcRechargeAll.class);
			KcRechargePayTypes.getContext(adapter.payTypes).startActivity(mIntent);
		}
	}

}
