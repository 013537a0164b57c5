package com.gl.listeners;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quadalor.util.SlideImageLayout;

/**
 * 广告图片的翻页适配器，每页一张广告图。
 */
public class SlidePagerAdapter extends PagerAdapter {
	final SlideImageLayout layout;

	private SlidePagerAdapter(SlideImageLayout layout) {
		this.layout = layout;
	}

	public SlidePagerAdapter(SlideImageLayout layout, SlidePagerAdapter adapter) {
		this(layout);
	}

	@Override
	public int getCount() {
		return SlideImageLayout.getImageViews(layout).size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View image = (View) SlideImageLayout.getImageViews(layout).get(position);
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
