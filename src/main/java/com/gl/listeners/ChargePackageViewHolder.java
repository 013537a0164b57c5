/*
 * Caches one package row's views, so getView looks them up only once per inflated row; the holder
 * is stored as the row's tag.
 */
package com.gl.listeners;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ChargePackageViewHolder {
	final ChargePackageAdapter adapter;
	RelativeLayout layout;
	TextView moneyView;
	TextView nameView;

	ChargePackageViewHolder(ChargePackageAdapter adapter) {
		this.adapter = adapter;
	}
}
