/*
 * Switches the contact details screen between its call-log and contact panes. The showCallLog
 * flag, fixed at construction, chooses which pane a click selects. A click shows that pane's
 * layout and hides the other, colors the chosen tab label lightblack and the other gray, and makes
 * the chosen tab's indicator 4 dp tall and the other 2 dp.
 */
package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.ytdh.R;

public class TabSwitchListener implements OnClickListener {

	final KcContactDetailsActivity activity;

	private boolean showCallLog;

	public TabSwitchListener(KcContactDetailsActivity activity,
			boolean showCallLog) {
		super();
		this.activity = activity;
		this.showCallLog = showCallLog;
	}

	@Override
	public void onClick(View view) {
		KcContactDetailsActivity.getCallLogLayout(activity).setVisibility(
				showCallLog ? View.VISIBLE : View.GONE);
		KcContactDetailsActivity.getContactLayout(activity).setVisibility(
				showCallLog ? View.GONE : View.VISIBLE);
		KcContactDetailsActivity.getCallLogTab(activity).setTextColor(
				activity.getResources().getColor(
						showCallLog ? R.color.lightblack : R.color.gray));
		KcContactDetailsActivity.getContactTab(activity).setTextColor(
				activity.getResources().getColor(
						showCallLog ? R.color.gray : R.color.lightblack));
		// Layout params are changed in place and then set again, because setLayoutParams is what
		// requests a new layout. Changing the height alone would not be applied.
		ViewGroup.LayoutParams params = KcContactDetailsActivity.getCallLogIndicator(activity)
				.getLayoutParams();
		// Heights are given in dp and converted to pixels through DensityUtils, so the indicators
		// keep the same relative size on screens of different density.
		params.height = showCallLog ? DensityUtils.dpToPx(KcContactDetailsActivity
				.getContext(activity), 4.0F) : DensityUtils.dpToPx(
				KcContactDetailsActivity.getContext(activity), 2.0F);
		KcContactDetailsActivity.getCallLogIndicator(activity).setLayoutParams(params);
		// The same params variable is reused for the second indicator after the first has been
		// set.
		params = KcContactDetailsActivity.getContactIndicator(activity).getLayoutParams();
		params.height = showCallLog ? DensityUtils.dpToPx(KcContactDetailsActivity
				.getContext(activity), 2.0F) : DensityUtils.dpToPx(
				KcContactDetailsActivity.getContext(activity), 4.0F);
		KcContactDetailsActivity.getContactIndicator(activity).setLayoutParams(params);
	}
}
