/*
 * Moves the slideshow's ViewPager to the layout's current page whenever any message arrives,
 * running on the thread whose Looper the handler was bound to at construction.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

import com.quadalor.util.SlideImageLayout;

public class SlideImageHandler extends Handler {
	final SlideImageLayout layout;

	public SlideImageHandler(SlideImageLayout layout) {
		this.layout = layout;
	}

	/**
	 * 切换到当前页
	 */

	@Override
	public void handleMessage(Message msg) {
		SlideImageLayout.getViewPager(layout).setCurrentItem(
				SlideImageLayout.getCurrentPage(layout));
	}

}
