/*
 * Validates the card number and password for the current pay kind and, if they pass, shows a
 * progress message and starts the recharge. Spaces inserted by the card watchers are stripped, and
 * the cleaned values are stored on the activity before any check runs. Each failed check shows an
 * error toast and returns early, so the recharge starts only after every check for that kind has
 * passed.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.recharge.KcRechargeAll;
import com.ytdh.R;

/**
 * 充值提交按钮的点击监听器
 * 
 */
public class RechargeSubmitListener implements View.OnClickListener {
	final KcRechargeAll recharge ;
	public RechargeSubmitListener(KcRechargeAll recharge) {
		this.recharge=recharge;
	}
	@Override
	public void onClick(View v) {
		KcRechargeAll.setCardNumber(recharge, KcRechargeAll.getCardNumberField(recharge).getText().toString().replaceAll(" ", ""));
		KcRechargeAll.setCardPassword(recharge, KcRechargeAll.getCardPasswordField(recharge).getText().toString().replaceAll(" ", ""));
		// Kind 701 accepts numbers of 10, 16 or 17 characters and passwords of 8, 17, 18 or 21.
		// For example, a 16-character number with a 12-character password fails on the password.
		if(KcRechargeAll.getPayKind(recharge).equals("701")){
				if((KcRechargeAll.getCardNumber(recharge).length()!=16)
						&&(KcRechargeAll.getCardNumber(recharge).length()!=10)
						&&(KcRechargeAll.getCardNumber(recharge).length()!=17)){
				KcRechargeAll.getToast(recharge).show(recharge.getResources().getString(R.string.charge_card_error), 0);
				return ;
			}
			if((KcRechargeAll.getCardPassword(recharge).length()!=8)
					&&(KcRechargeAll.getCardPassword(recharge).length()!=17)
					&&(KcRechargeAll.getCardPassword(recharge).length()!=18)
					&&(KcRechargeAll.getCardPassword(recharge).length()!=21)) {
				KcRechargeAll.getToast(recharge).show(recharge.getResources().getString(R.string.charge_pwd_error), 0);
				return ;
			}
		}else if(KcRechargeAll.getPayKind(recharge).equals("702")){
			if(KcRechargeAll.getCardNumber(recharge).length()!=15){
				KcRechargeAll.getToast(recharge).show(recharge.getResources().getString(R.string.charge_card_error), 0);
				return ;
			}
			if(KcRechargeAll.getCardPassword(recharge).length()!=19){
				KcRechargeAll.getToast(recharge).show(recharge.getResources().getString(R.string.charge_pwd_error), 0);
				return ;
			}
		}else if(KcRechargeAll.getPayKind(recharge).equals("703")){
			if(KcRechargeAll.getCardNumber(recharge).length()!=19){
				KcRechargeAll.getToast(recharge).show(recharge.getResources().getString(R.string.charge_card_error), 0);
				return ;
			}
			if(KcRechargeAll.getCardPassword(recharge).length()!=18){
				KcRechargeAll.getToast(recharge).show(recharge.getResources().getString(R.string.charge_pwd_error), 0);
				return ;
			}
		}else if(KcRechargeAll.getPayKind(recharge).equals("708")){
			if(KcRechargeAll.getCardPassword(recharge).length()<12){
				KcRechargeAll.getToast(recharge).show(recharge.getResources().getString(R.string.charge_pwd_error), 0);
				return;
			}
		}
		// The progress message is shown before startRecharge is called.
		KcRechargeAll.showProgress(recharge,recharge.getResources().getString(R.string.charge_requesting));
		KcRechargeAll.startRecharge(recharge);
	}
}
