/*
 * Leaves the recharge-for-others screen for package selection. After an analytics event it starts
 * KcRechargeSelectPackageActivity with the current price, goods id, package description and
 * promotion. It then finishes this screen, so going back from selection does not return here.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.recharge.KcRechargeOthersActivity;
import com.quadalor.activity.recharge.KcRechargeSelectPackageActivity;
import com.umeng.analytics.MobclickAgent;

public class SwitchPackageClickListener implements View.OnClickListener {
	
	final KcRechargeOthersActivity activity;

	
	public SwitchPackageClickListener(KcRechargeOthersActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		MobclickAgent.onEvent(KcRechargeOthersActivity.getContext(activity), "foSwitchSetClick");
		
		Intent mIntent = new Intent(KcRechargeOthersActivity.getContext(activity),KcRechargeSelectPackageActivity.class);

		// These are the same four keys that RechargeForOthersClickListener puts in its intent.
		mIntent.putExtra("mPrice", KcRechargeOthersActivity.getPrice(activity));
		mIntent.putExtra("goodsid", KcRechargeOthersActivity.getGoodsId(activity));
		mIntent.putExtra("mPakDesc", KcRechargeOthersActivity.getPakDesc(activity));
		mIntent.putExtra("mPromotion", KcRechargeOthersActivity.getPromotion(activity));
		
		KcRechargeOthersActivity.getContext(activity).startActivity(mIntent);
		activity.finish();

	}

}
