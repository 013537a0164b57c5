package com.gl.listeners;

import com.quadalor.activity.service.KcHelpActivity;

/**
 * 帮助页的翻页适配器，每页一张帮助图。
 */
public class HelpPagerAdapter extends SlidePagerAdapter {

	/**
	 * The pages are whatever slide views the activity supplies.
	 */
	public HelpPagerAdapter(KcHelpActivity activity) {
		super(KcHelpActivity.getSlideViews(activity));
	}
}
