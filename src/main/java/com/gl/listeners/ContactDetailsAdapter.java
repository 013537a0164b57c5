/*
 * Supplies one row for each phone number of a single contact on the details screen. The contact is
 * set through the static bindItem, which must run before the list asks for its count, because
 * getCount reads item directly. getView keeps the row's two text views in a ContactViewHolder and
 * attaches a ContactItemClickListener carrying that row's number and location.
 */
package com.gl.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.quadalor.item.KcContactItem;
import com.ytdh.R;

public class ContactDetailsAdapter extends BaseAdapter {

	/**
	 * Package-visible so that ContactItemClickListener can read displayName at click time.
	 */
	KcContactItem item;

	final KcContactDetailsActivity activity;

	private LayoutInflater inflater;

	public ContactDetailsAdapter(KcContactDetailsActivity activity,
			Context context) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	public static void bindItem(ContactDetailsAdapter adapter, KcContactItem item) {
		adapter.setItem(item);
	}

	private void setItem(KcContactItem item) {
		this.item = item;
	}

	public int getCount() {
		// A null item throws here, while a null phoneNumbers list gives zero rows.
		return item.phoneNumbers == null ? 0 : item.phoneNumbers.size();
	}

	public Object getItem(int position) {
		return item.phoneNumbers.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ContactViewHolder(activity);
			convertView = inflater.inflate(R.layout.kc_contact_details_item,
					null);
			viewHolder.numberView = (TextView) convertView
					.findViewById(R.id.contact_number);
			viewHolder.localView = (TextView) convertView
					.findViewById(R.id.contact_local);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContactViewHolder) convertView.getTag();
		}
		String number = "";
		String numLocal = "";
		// phoneNumbers and phoneLocations are read by the same position. If locations is shorter
		// or null, the error is only logged and the defaults remain.
		try {
			number = (String) item.phoneNumbers.get(position);
			numLocal = (String) item.phoneLocations.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		viewHolder.numberView.setText(number);
		// A null or empty location shows a fixed placeholder instead of a blank cell.
		if (numLocal != null && numLocal.length() > 0) {
			viewHolder.localView.setText(numLocal);
		} else {
			viewHolder.localView.setText("无");
		}
		// A new listener is attached on every bind, replacing the one left from the row's previous
		// position, so a recycled row dials its current number.
		convertView.setOnClickListener(new ContactItemClickListener(this,
				number, numLocal));
		return convertView;
	}

}
