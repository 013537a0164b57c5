/*
 * Click handler bound to one package row; it hands its item to ChargePackageAdapter.startRecharge,
 * which checks the network and opens the recharge screen.
 */
package com.gl.listeners;

import android.view.View;

import com.quadalor.base.ChargePackageItem;

class ChargePackageClickListener implements android.view.View.OnClickListener {
	final ChargePackageAdapter adapter;
	private final ChargePackageItem item;

	ChargePackageClickListener(ChargePackageAdapter adapter, ChargePackageItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.startRecharge(item);
	}
}
