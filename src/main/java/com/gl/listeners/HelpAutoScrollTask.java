/*
 * Runnable that moves the help pager forward one slide, wrapping from the last slide back to the
 * first, and asks the page handler to show it.
 */
package com.gl.listeners;

import com.quadalor.activity.service.KcHelpActivity;

public class HelpAutoScrollTask implements Runnable {

	final KcHelpActivity activity;

	public HelpAutoScrollTask(final KcHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Locks on the pager so the page index is read, advanced and posted as one step.
		synchronized (KcHelpActivity.getGuidePager(activity)) {
			// With 4 slides, page 3 becomes (3+1)%4 = 0. An empty slide list would throw
			// ArithmeticException on the modulo.
			KcHelpActivity.setCurrentPage(activity,
					(KcHelpActivity.getCurrentPage(activity) + 1)
							% KcHelpActivity.getSlideViews(activity).size());
			KcHelpActivity.getPageHandler(activity).obtainMessage().sendToTarget();
		}
	}
}
