/*
 * Recharge-now handler on the balance screen: it logs an analytics event, closes the balance
 * screen and routes to the in-app link 200 through the notice utility.
 */
package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.service.KcSearchBalanceActivity;
import com.umeng.analytics.MobclickAgent;

public class RechargeNowListener implements OnClickListener{
	final KcSearchBalanceActivity activity;
	
	public RechargeNowListener(KcSearchBalanceActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		// 立即充值
		MobclickAgent.onEvent(KcSearchBalanceActivity.getActivityContext(activity), "hhhRechargeNowClick");
		activity.finish();
		NoticeUtil.openUrl("200", KcSearchBalanceActivity.getActivityContext(activity), 0, null);
	}
}
