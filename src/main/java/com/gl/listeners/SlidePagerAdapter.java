package com.gl.listeners;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quadalor.util.SlideImageLayout;

import java.util.List;

/**
 * 翻页适配器，每页一个视图（广告图，或 HelpPagerAdapter 的帮助图）。
 */
public class SlidePagerAdapter extends PagerAdapter {
	/**
	 * Holds View objects, and each one is a whole page.
	 */
	private final List pages;

	SlidePagerAdapter(List pages) {
		this.pages = pages;
	}

	public SlidePagerAdapter(SlideImageLayout layout) {
		this(SlideImageLayout.getImageViews(layout));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the views themselves, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) pages.get(position);
		// A view can have only one parent, so destroyItem must remove it before it is added again.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
