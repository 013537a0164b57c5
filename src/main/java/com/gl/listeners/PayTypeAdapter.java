/*
 * Supplies the rows of the recharge screen's pay-type list. Each item is a String array read by
 * index: 0 is the shown name, 1 is the pay type passed on, and 2 is the pay-kind code that picks
 * the icon. PayTypeToggleClickListener swaps the backing list through setItems and then calls
 * notifyDataSetChanged. Every bind gives the row a new PayTypeItemClickListener tied to its array.
 */
package com.gl.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.activity.recharge.KcRechargePayTypes;
import com.ytdh.R;

import java.util.ArrayList;

public class PayTypeAdapter extends BaseAdapter {
	
	final KcRechargePayTypes payTypes;
	
	private LayoutInflater inflater;
	/**
	 * Holds String arrays and stays null until setItems is called; getCount reports that as 0
	 * rows.
	 */
	private ArrayList items = null;
	
	
	public PayTypeAdapter(KcRechargePayTypes payTypes, Context context) {
		super();
		this.payTypes = payTypes;
		inflater = LayoutInflater.from(context);
	}
	
	public void setItems(ArrayList items) {
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return (items==null)?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items==null)?null:(String[])items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PayTypeViewHolder holder = null;
		// A row is inflated only when no view is offered for reuse. The holder stored as the
		// view's tag spares the three findViewById lookups when a row is recycled.
		if(view==null) {
			holder = new PayTypeViewHolder(payTypes);
			view = inflater.inflate(R.layout.kc_charge_item, null);
			holder.packageLayout = (LinearLayout) view.findViewById(R.id.charge_package_layout);
			holder.packageName = (TextView) view.findViewById(R.id.charge_package_name);
			holder.packageIcon = (ImageView) view.findViewById(R.id.charge_paytypes_img);
			view.setTag(holder);
		} else {
			holder = (PayTypeViewHolder) view.getTag();
		}
		String[] item = (String[])items.get(position);
		holder.packageName.setText(item[0]);
		
		// Visibility and icon are reset on every bind because a recycled row keeps the previous
		// item's state. Without the final else, a reused row would keep showing its old icon.
		holder.packageIcon.setVisibility(View.VISIBLE);
		// Pay kind codes 701 to 707 pick an icon; any other code shows none, as a new row does.
		if("701".equals(item[2])) {
			holder.packageIcon.setImageDrawable(KcRechargePayTypes.getContext(payTypes).getResources().getDrawable(R.drawable.china_mobile));
		} else if("702".equals(item[2])) {
			holder.packageIcon.setImageDrawable(KcRechargePayTypes.getContext(payTypes).getResources().getDrawable(R.drawable.china_unicom));
		} else if("703".equals(item[2])) {
			holder.packageIcon.setImageDrawable(KcRechargePayTypes.getContext(payTypes).getResources().getDrawable(R.drawable.china_telecom));
		} else if("704".equals(item[2])) {
			holder.packageIcon.setImageDrawable(KcRechargePayTypes.getContext(payTypes).getResources().getDrawable(R.drawable.alipay));
		} else if("705".equals(item[2])) {
			holder.packageIcon.setImageDrawable(KcRechargePayTypes.getContext(payTypes).getResources().getDrawable(R.drawable.deposit_card));
		} else if("706".equals(item[2])) {
			holder.packageIcon.setImageDrawable(KcRechargePayTypes.getContext(payTypes).getResources().getDrawable(R.drawable.credit_card));
		} else if("707".equals(item[2])) {
			holder.packageIcon.setImageDrawable(KcRechargePayTypes.getContext(payTypes).getResources().getDrawable(R.drawable.wap_alipay));
		} else {
			holder.packageIcon.setImageDrawable(null);
		}
		// A new listener on each bind ties the click to the array shown now, so a recycled layout
		// never acts for the item it showed before.
		holder.packageLayout.setOnClickListener(new PayTypeItemClickListener(this,item));
		return view;
	}

}
