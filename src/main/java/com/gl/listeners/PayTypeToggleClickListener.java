/*
 * Expands or collapses the pay-type list. It flips the screen's expanded flag, swaps the arrow
 * image, gives the adapter the expanded or collapsed list and notifies it, then resizes the list
 * view.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.activity.recharge.KcRechargePayTypes;
import com.ytdh.R;

public class PayTypeToggleClickListener implements View.OnClickListener {
	
	final KcRechargePayTypes payTypes;
	
	public PayTypeToggleClickListener(KcRechargePayTypes payTypes) {
		this.payTypes = payTypes;
	}

	@Override
	public void onClick(View v) {
		if(KcRechargePayTypes.isExpanded(payTypes)) {
			KcRechargePayTypes.setExpanded(payTypes,false);
			KcRechargePayTypes.getArrowImage(payTypes).setImageDrawable(payTypes.getResources().getDrawable(R.drawable.up_img));
			KcRechargePayTypes.getAdapter(payTypes).setItems(KcRechargePayTypes.getCollapsedList(payTypes));
			KcRechargePayTypes.getAdapter(payTypes).notifyDataSetChanged();
		} else {
			KcRechargePayTypes.setExpanded(payTypes,true);
			KcRechargePayTypes.getArrowImage(payTypes).setImageDrawable(payTypes.getResources().getDrawable(R.drawable.down_img));
			KcRechargePayTypes.getAdapter(payTypes).setItems(KcRechargePayTypes.getExpandedList(payTypes));
			KcRechargePayTypes.getAdapter(payTypes).notifyDataSetChanged();
		}
		// This runs after notifyDataSetChanged in both branches, so the height follows the new set
		// of rows.
		DialUtil.setListViewHeightBasedOnChildren(KcRechargePayTypes.getPayTypeListView(payTypes));
	}

}
