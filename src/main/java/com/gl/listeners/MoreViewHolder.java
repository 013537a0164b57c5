/*
 * Holder for a row's title, icon and cell views, a header image and four row containers, tied to a
 * KcMoreActivity; the constructor only records the activity, and the other fields are set from
 * within the package.
 */
package com.gl.listeners;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadalor.activity.ui.KcMoreActivity;

public class MoreViewHolder { 
	final KcMoreActivity activity;
    TextView[] titleViews;
    ImageView[] iconViews;
    LinearLayout[] cellLayouts;
    ImageView headerImage;
    LinearLayout recommendRow1;
    LinearLayout recommendRow2;
    LinearLayout elseRow1;
    LinearLayout elseRow2;
	MoreViewHolder(KcMoreActivity activity) {
		this.activity = activity; 
	}
}
