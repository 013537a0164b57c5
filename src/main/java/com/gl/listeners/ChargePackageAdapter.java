/*
 * Lists recharge packages and starts a recharge when a row is tapped. setPackages supplies the
 * list. getView shows each package's price, converted from hundredths to whole units, and its
 * name, and binds a ChargePackageClickListener that calls startRecharge. startRecharge needs a
 * network connection and opens one of two screens, chosen by the mode fixed at construction.
 */
package com.gl.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.activity.recharge.KcRechargeOthersActivity;
import com.quadalor.activity.recharge.KcRechargePayTypes;
import com.quadalor.activity.recharge.KcRechargeSelectPackageActivity;
import com.quadalor.base.ChargePackageItem;
import com.quadalor.base.KcNetWorkTools;
import com.ytdh.R;

import java.util.ArrayList;

public class ChargePackageAdapter extends BaseAdapter {
	private Context context = null;
	private LayoutInflater inflater;
	private boolean othersMode = false;
	/**
	 * Raw list of ChargePackageItem. It is null until setPackages is called, and then getCount
	 * reports 0, so getView is never asked for a row.
	 */
	private ArrayList packages = null;

	public ChargePackageAdapter(boolean othersMode,
			Context context) {
		this.context = context;
		this.othersMode = othersMode;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Copies the package's brand id, goods id, price, name and description into the extras the
	 * recharge screens read; without a network it only shows a toast.
	 */
	void startRecharge(ChargePackageItem mItem) {
		if (KcNetWorkTools.isNetworkAvailable(context)) {
			Intent data = new Intent();
			data.putExtra("brandid", mItem.getBid());
			data.putExtra("goodsid", mItem.getGoods_id());
			data.putExtra("mPrice", mItem.getPrice());
			data.putExtra("mPakDesc", mItem.getName());
			data.putExtra("mPromotion", mItem.getDes());
			if (othersMode) {// 代充
				data.setClass(context, KcRechargeOthersActivity.class);
				context.startActivity(data);
				// After opening the others screen, it also broadcasts
				// KcRechargeSelectPackageActivity.closeAction.
				Intent intent = new Intent(
						KcRechargeSelectPackageActivity.closeAction);
				context.sendBroadcast(intent);
			} else {
				data.setClass(context, KcRechargePayTypes.class);
				context.startActivity(data);
			}
		} else {
			Toast.makeText(context, R.string.not_network_connon_msg,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Keeps the caller's list by reference and does not notify the list view, so callers must call
	 * notifyDataSetChanged themselves.
	 */
	public void setPackages(ArrayList packages) {
		this.packages = packages;
	}

	@Override
	public int getCount() {
		return packages == null ? 0 : packages.size();
	}

	@Override
	public Object getItem(int position) {
		return packages == null ? null : (ChargePackageItem) packages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChargePackageViewHolder holder;
		if (convertView == null) {
			holder = new ChargePackageViewHolder(this);
			convertView = inflater.inflate(R.layout.kc_charge_package_item, null);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.charge_list_item_ly);
			holder.moneyView = (TextView) convertView.findViewById(R.id.charge_money_tv_item);
			holder.nameView = (TextView) convertView.findViewById(R.id.charge_package_name_tv_item);
			convertView.setTag(holder);
		} else {
			holder = (ChargePackageViewHolder) convertView.getTag();
		}
		ChargePackageItem mItem = (ChargePackageItem) packages.get(position);
		// The price is a string of hundredths, and a non-integer string throws
		// NumberFormatException. Example: "1500" shows 15, while "1250" fails the modulo test and
		// shows 12.5 through the float branch.
		int price = Integer.parseInt(mItem.getPrice());
		if (price % 100 == 0) {
			holder.moneyView.setText(price / 100 + "" );
		} else {
			Float amount_f = Float.parseFloat(mItem.getPrice()) / 100;
			holder.moneyView.setText(amount_f + "");
		}
		
		holder.nameView.setText(DialUtil.toHalfWidth(mItem.getName()));
		// A new listener is made on every bind, so a recycled row starts the recharge for the item
		// it now shows.
		holder.layout.setOnClickListener(new ChargePackageClickListener(this, mItem));
		// Only the exact flag "y" gets the top background; any other value gets the plain one.
		if (mItem.getRecommend_flag().equals("y")) {
			holder.moneyView.setBackgroundResource(R.drawable.charge_money_bg_top);
		} else {
			holder.moneyView.setBackgroundResource(R.drawable.charge_money_bg);
		}
		return convertView;
	}
}
