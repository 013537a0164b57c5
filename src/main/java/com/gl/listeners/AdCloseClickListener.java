/*
 * Closes a slide ad on click: it shows the plain title instead of the slide title, then stores
 * today's date, taken in the GMT+8 zone, under a preference key built from the ad id.
 */
package com.gl.listeners;

import android.text.format.Time;
import android.view.View;

import com.quadalor.base.KcUserConfig;
import com.quadalor.util.SlideImageLayout;
import com.ytdh.R;

public class AdCloseClickListener implements View.OnClickListener {
	private final String adId;
	final SlideImageLayout layout;

	public AdCloseClickListener(SlideImageLayout layout, String adId) {
		this.layout = layout;
		this.adId = adId;
	}

	@Override
	public void onClick(View v) {
		layout.findViewById(R.id.title).setVisibility(View.VISIBLE);
		layout.findViewById(R.id.slid_title).setVisibility(View.GONE);
		// Time.month counts from zero and no part is zero-padded, so the fifth day of the third
		// month is stored as year-2-5.
		Time now = new Time("GMT+8");
		now.setToNow();
		KcUserConfig.setData(SlideImageLayout.getHostContext(layout),
				KcUserConfig.JKEY_AD_CLOSE_TIME + "_" + adId, now.year + "-"
						+ now.month + "-" + now.monthDay);
	}
}
