/*
 * Wraps one inflated contact row and finds each child view by id on the first call to its getter.
 * The view is then cached, so repeated binds skip findViewById. Lookups search the row view given
 * at construction, so that row must come from a layout that has these ids.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ytdh.R;

public class ContactListViewHolder {
	private TextView titleView;
	private TextView nameView;
	private TextView namePyView;
	private LinearLayout numLocalLayout;
	private TextView numView;
	private TextView localView;
	private ImageButton selectBtn;
	private TextView sortKey;
	/**
	 * Row view that every lookup searches; it is fixed at construction.
	 */
	private View view;
	private LinearLayout sortKeyLayout;
	final ContactsAdapter adapter;


	public ContactListViewHolder(ContactsAdapter adapter,View view) {
		this.adapter = adapter;
		this.view = view;
	}

	/**
	 * Every getter follows this pattern. A failed lookup returns null, and because null is not
	 * cached, the lookup is retried on every later call.
	 */
	public TextView getTitleView() {
		if (titleView == null) {
			titleView = (TextView) view.findViewById(R.id.contact_titleview);
		}
		return titleView;
	}

	public TextView getNameView() {
		if (nameView == null) {
			nameView = (TextView) view.findViewById(R.id.contact_nameview);
		}
		return nameView;
	}

	public TextView getNamePyView() {
		if (namePyView == null) {
			namePyView = (TextView) view.findViewById(R.id.contact_namepyview);
		}
		return namePyView;
	}

	public LinearLayout getNumLocalLayout() {
		if (numLocalLayout == null) {
			numLocalLayout = (LinearLayout) view
					.findViewById(R.id.contact_num_local_layout);
		}
		return numLocalLayout;
	}

	public TextView getNumView() {
		if (numView == null) {
			numView = (TextView) view.findViewById(R.id.contact_num_view);
		}
		return numView;
	}

	public TextView getLocalView() {
		if (localView == null) {
			localView = (TextView) view.findViewById(R.id.contact_local_view);
		}
		return localView;
	}

	public ImageButton getSelectBtn() {
		if (selectBtn == null) {
			selectBtn = (ImageButton) view.findViewById(R.id.select_item_btn);
		}
		return selectBtn;
	}

	public TextView getSortKey() {
		if (sortKey == null) {
			sortKey = (TextView) view.findViewById(R.id.sort_key);
		}
		return sortKey;
	}

	public LinearLayout getSortKeyLayout() {
		if (sortKeyLayout == null) {
			sortKeyLayout = (LinearLayout) view
					.findViewById(R.id.sort_key_layout);
		}
		return sortKeyLayout;
	}
}
