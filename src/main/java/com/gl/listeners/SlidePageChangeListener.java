package com.gl.listeners;

import android.support.v4.view.ViewPager;

import com.quadalor.util.SlideImageLayout;

/**
 * 手动翻页后记下当前页，自动轮播从这一页接着翻。
 */
public class SlidePageChangeListener implements ViewPager.OnPageChangeListener {
	final SlideImageLayout layout;

	public SlidePageChangeListener(SlideImageLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onPageSelected(int position) {
		// Also fires on programmatic page changes, so the stored page follows every selection.
		SlideImageLayout.setCurrentPage(layout, position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
