/*
 * Keeps the help screen's dot indicators and current-page index in line with the page the user
 * lands on.
 */
package com.gl.listeners;

import android.support.v4.view.ViewPager;

import com.quadalor.activity.service.KcHelpActivity;
import com.ytdh.R;

public class HelpPageChangeListener implements ViewPager.OnPageChangeListener {

	final KcHelpActivity activity;
	
	/**
	 * Index of the dot now highlighted. It starts at 0, so dot 0 is taken to be highlighted at
	 * start.
	 */
	private int pageIndex;
	
	public HelpPageChangeListener(final KcHelpActivity activity){
		this.activity = activity;
		this.pageIndex = 0;
	}
	
	
	/**
	 * 当点展示页转换时触发
	 */
	@Override
	public void onPageSelected(int i) {
		// Moving from page 0 to page 2 resets dot 0 to the normal drawable, highlights dot 2 and
		// stores 2 for the next change.
		KcHelpActivity.setCurrentPage(activity, i);
		KcHelpActivity.getDotViews(activity).get(pageIndex).setBackgroundResource(
				R.drawable.kc_sliding_normal);
		KcHelpActivity.getDotViews(activity).get(i).setBackgroundResource(R.drawable.kc_sliding);
		this.pageIndex = i;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

}
