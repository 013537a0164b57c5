package com.gl.listeners;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quadalor.activity.service.KcHelpActivity;

/**
 * 帮助页的翻页适配器，每页一张帮助图。
 */
public class HelpPagerAdapter extends PagerAdapter {
	final KcHelpActivity activity;

	private HelpPagerAdapter(KcHelpActivity activity) {
		this.activity = activity;
	}

	public HelpPagerAdapter(KcHelpActivity activity, HelpPagerAdapter adapter) {
		this(activity);
	}

	@Override
	public int getCount() {
		return KcHelpActivity.getSlideViews(activity).size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = (View) KcHelpActivity.getSlideViews(activity).get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
