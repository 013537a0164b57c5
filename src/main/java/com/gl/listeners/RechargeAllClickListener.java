/*
 * Opens the recharge page for pay kind 708, but only after the user passes the login check.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;

import com.quadalor.activity.recharge.KcRechargeAll;
import com.quadalor.activity.recharge.KcRechargeMain;
import com.ytdh.R;

/**
 * 充值中心进入充值页面的点击监听器
 * 
 */
public class RechargeAllClickListener implements View.OnClickListener {
     final KcRechargeMain  main;
    public RechargeAllClickListener(KcRechargeMain  main) {
		this.main=main;
	}
	@Override
	public void onClick(View v) {
		// If checkLogin returns false, no intent is built and nothing opens.
		if(KcRechargeMain.checkLogin(main,R.string.rechange_login)){
			Intent intent = new Intent();
			intent.putExtra("goodsid", "40100");
			intent.putExtra("mPayType", "5");
			// Kind 708 is the kind whose submit check requires only a password of at least 12
			// characters.
			intent.putExtra("mPayKind", "708");
			intent.putExtra("mPayTypeDesc",	main.getResources().getString(R.string.charge_paytype));
			intent.setClass(KcRechargeMain.getContext(main),KcRechargeAll.class);
			KcRechargeMain.getContext(main).startActivity(intent);
		}
	}
}
