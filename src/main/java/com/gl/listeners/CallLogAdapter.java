/*
 * Supplies the rows of a call-log list on the contact details screen. The list is handed in
 * through setItems and read back by getCount and getItem. getView inflates each row once, keeps
 * its four text views in a CallLogViewHolder stored as the view's tag, and fills them from the
 * CallLogItem at that position. Until setItems is called with a list, the adapter reports zero
 * rows.
 */
package com.gl.listeners;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.ytdh.R;

import java.util.ArrayList;

public class CallLogAdapter extends BaseAdapter {

	/**
	 * Untyped list whose elements are cast to CallLogItem when read; null means there are no rows.
	 */
	private ArrayList items;

	final KcContactDetailsActivity activity;

	private LayoutInflater inflater;

	public CallLogAdapter(KcContactDetailsActivity activity, Context context) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		// Positions are not range-checked, so an index past the end throws from ArrayList.get.
		return items == null ? null : (CallLogItem) items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CallLogViewHolder viewHolder = null;
		// A recycled row already carries its holder as its tag, so the findViewById lookups run
		// only when a row is first inflated.
		if (convertView == null) {
			viewHolder = new CallLogViewHolder(activity);
			convertView = inflater.inflate(R.layout.kc_calllog_details_item,
					null);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.calllog_time_tv);
			viewHolder.typeView = (TextView) convertView
					.findViewById(R.id.call_type_tv);
			viewHolder.numberView = (TextView) convertView
					.findViewById(R.id.call_number_tv);
			viewHolder.localView = (TextView) convertView
					.findViewById(R.id.call_number_local_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CallLogViewHolder) convertView.getTag();
		}
		CallLogItem calllogitem = (CallLogItem) this.getItem(position);
		// A directCall of 0 picks the first label, and any other value picks the second.
		if (calllogitem.directCall == 0) {
			viewHolder.typeView.setText(R.string.zhibo_str);
		} else {
			viewHolder.typeView.setText(R.string.huibo_str);
		}
		Drawable drawable = null;
		// A callType of "1" or "2" selects its own icon, and every other value falls through to
		// the third. A null callType throws here.
		if (calllogitem.callType.equals("1")) {
			drawable = activity.getResources()
					.getDrawable(R.drawable.incall);
		} else if (calllogitem.callType.equals("2")) {
			drawable = activity.getResources()
					.getDrawable(R.drawable.tocall);
		} else {
			drawable = activity.getResources().getDrawable(
					R.drawable.noincall);
		}
		// Drawables passed to setCompoundDrawables are drawn only within their bounds, so they are
		// sized to their minimum width and height first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		viewHolder.timeView.setCompoundDrawables(drawable, null, null, null);
		// timestamp is parsed as a long, so a non-numeric value throws NumberFormatException.
		viewHolder.timeView.setText(NoticeUtil
				.formatDate(Long.valueOf(calllogitem.timestamp)));
		viewHolder.numberView.setText(calllogitem.callNumber);
		String local = calllogitem.location;
		// A missing or empty location falls back to the title of the activity's number info. If
		// that info is also null, the location is an empty string.
		if (local == null || local.length() <= 0) {
			if (KcContactDetailsActivity.getNumberInfo(activity) != null) {
				local = KcContactDetailsActivity.getNumberInfo(
						activity).getTitle();
			}else{
				local = "";
			}
		}
		viewHolder.localView.setText(local);
		return convertView;
	}
}
