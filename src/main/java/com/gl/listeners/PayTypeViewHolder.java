/*
 * Caches a pay-type row's layout, name and icon views so PayTypeAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.gl.listeners;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.activity.recharge.KcRechargePayTypes;

public class PayTypeViewHolder {
	
	final KcRechargePayTypes payTypes;
	
	PayTypeViewHolder(KcRechargePayTypes payTypes) {
		this.payTypes = payTypes;
	}
	
	LinearLayout packageLayout;
	TextView packageName;
	ImageView packageIcon;
}
