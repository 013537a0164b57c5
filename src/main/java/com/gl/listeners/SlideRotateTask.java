/*
 * Advances the slideshow one page, wrapping to the first, and asks the layout's handler to show it
 * on the handler's thread.
 */
package com.gl.listeners;

import com.quadalor.util.SlideImageLayout;

	// 异步执行图片切换任务
	public class SlideRotateTask implements Runnable {
		final SlideImageLayout layout;

		public SlideRotateTask(SlideImageLayout layout) {
			this.layout = layout;
		}

		@Override
		public void run() {
			synchronized (SlideImageLayout.getViewPager(layout)) {
				// With 3 images, page 2 becomes 0; an empty image list makes the modulo throw
				// ArithmeticException.
				SlideImageLayout.setCurrentPage(layout, (SlideImageLayout.getCurrentPage(layout) + 1)
						% SlideImageLayout.getImageViews(layout).size());
				SlideImageLayout.getHandler(layout).obtainMessage().sendToTarget();
			}
		}

	}
