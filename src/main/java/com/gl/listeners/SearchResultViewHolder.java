/*
 * Caches a search row's two click areas and four text views. ContactSearchAdapter fills it on
 * inflation and keeps it in the row's tag.
 */
package com.gl.listeners;

import android.widget.LinearLayout;
import android.widget.TextView;

class SearchResultViewHolder{
	final ContactSearchAdapter adapter;
	LinearLayout layoutInformation=null;
	LinearLayout layoutEnterDetail=null;
	TextView nameView;
	TextView namePyView;
	TextView numberView;
	TextView belongingView;
	SearchResultViewHolder(ContactSearchAdapter adapter) {
		this.adapter =adapter;
	}
}
