/*
 * Caches the views of one kc_layout_more_item row, so MoreListAppAdapter.getView looks them up
 * once and then finds them again through the row's tag.
 */
package com.gl.listeners;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.activity.ui.KcMoreListActivity;

public class MoreItemViewHolder {
	final KcMoreListActivity activity;
	/**
	 * The three arrays are indexed by cell slot 0 to 13, and the same index always refers to the
	 * same cell in each array.
	 */
	TextView[] titleViews;
	ImageView[] iconViews;
	LinearLayout[] cellLayouts;
	LinearLayout recommendRow1;
	LinearLayout recommendRow2;
	LinearLayout elseRow1;
	LinearLayout elseRow2;

	MoreItemViewHolder(KcMoreListActivity activity) {
		this.activity = activity;
	}
}
