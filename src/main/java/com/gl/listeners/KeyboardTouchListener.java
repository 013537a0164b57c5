/*
 * Routes finger-down and drag touches on the picker's keyboard to the key under the finger. It
 * scans the first childCount children of the keyboard layout and passes the first child whose hit
 * rectangle contains the touch point to handleKeyTouch.
 */
package com.gl.listeners;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quadalor.activity.recommend.KcContactsSelectActivity;

public class KeyboardTouchListener implements View.OnTouchListener {
	
	final KcContactsSelectActivity activity;
	/**
	 * Must not exceed the layout's real child count, because getChildAt returns null past the end.
	 */
	private final int childCount;
	
	public KeyboardTouchListener(KcContactsSelectActivity activity,int childCount) {
		this.activity = activity;
		this.childCount = childCount;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		Rect rect = new Rect();
		v.getHitRect(rect);
		// Only move and down events are handled, and each is consumed only when it lands on a key.
		// Up events, other actions and touches that miss every key return false.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < childCount; i++) {
				View child = ((ViewGroup) KcContactsSelectActivity.getKeyboardLayout(activity)).getChildAt(i);
				child.getHitRect(rect);
				if (rect.contains(x, y)) {
					KcContactsSelectActivity.handleKeyTouch(activity,child);
					return true;
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < childCount; i++) {
				View child = ((ViewGroup) KcContactsSelectActivity.getKeyboardLayout(activity)).getChildAt(i);
				child.getHitRect(rect);
				if (rect.contains(x, y)) {
					KcContactsSelectActivity.handleKeyTouch(activity,child);
					return true;
				}
			}
		}

		return false;
	}
	
}
