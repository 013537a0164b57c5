/*
 * Checks the account typed for recharging someone else and, if it passes, opens the pay-type
 * screen. The account needs at least 3 characters and must match the confirmation field exactly.
 * Otherwise a short toast shows the matching error string and nothing opens. On success the
 * screen's price, goods id, package description and promotion are forwarded, with isDrCz set to
 * true and the account under Accounts.
 */
package com.gl.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quadalor.activity.recharge.KcRechargeOthersActivity;
import com.quadalor.activity.recharge.KcRechargePayTypes;
import com.umeng.analytics.MobclickAgent;
import com.ytdh.R;

public class OthersRechargeConfirmClickListener implements View.OnClickListener {
	
	final KcRechargeOthersActivity activity;
	
	public OthersRechargeConfirmClickListener(KcRechargeOthersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(KcRechargeOthersActivity.getContext(activity), "fodairensureClick");
		String acount = KcRechargeOthersActivity.getAccountInput(activity).getText().toString();
		String affir_acount = KcRechargeOthersActivity.getConfirmAccountInput(activity).getText().toString();

		// Length is checked before the match. So "12" confirmed as "12" gets the input error, not
		// the mismatch error, while "123" against "124" gets the mismatch error.
		if (acount.length() < 3) {
			KcRechargeOthersActivity.getToast(activity).show(KcRechargeOthersActivity.getContext(activity).getResources().getString(R.string.accounts_input_error), Toast.LENGTH_SHORT);
			return;
		} else if (!acount.equals(affir_acount)) {
			KcRechargeOthersActivity.getToast(activity)
					.show(KcRechargeOthersActivity.getContext(activity).getResources().getString(R.string.accounts_affirm_error),Toast.LENGTH_SHORT);
			return;
		} else {

			Intent newintent = new Intent(KcRechargeOthersActivity.getContext(activity),KcRechargePayTypes.class);
			newintent.putExtra("isDrCz", true);
			newintent.putExtra("Accounts", acount);
			newintent.putExtra("mPrice", KcRechargeOthersActivity.getPrice(activity));
			newintent.putExtra("goodsid", KcRechargeOthersActivity.getGoodsId(activity));
			newintent.putExtra("mPakDesc", KcRechargeOthersActivity.getPakDesc(activity));
			newintent.putExtra("mPromotion", KcRechargeOthersActivity.getPromotion(activity));
			KcRechargeOthersActivity.getContext(activity).startActivity(newintent);

		}

	}

}
