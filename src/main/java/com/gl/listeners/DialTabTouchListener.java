/*
 * Detects a touch released on the tab that is already selected and passes it to the current
 * activity if that activity implements TabReselectListener.
 */
package com.gl.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.quadalor.KC2011;

public class DialTabTouchListener implements View.OnTouchListener {

	final KC2011 host;

	public DialTabTouchListener(KC2011 host) {
		this.host = host;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (v.equals(host.getTabHost().getCurrentTabView())) {

				Context currentActivity = host.getCurrentActivity();

				if (currentActivity instanceof TabReselectListener) {
					((TabReselectListener) currentActivity).onTabReselect(v);
				}

				// Returning true consumes the release so the tab host does not handle it; other
				// actions and other tabs return false and are processed normally.
				return true;
			}
		}

		return false;
	}

}
