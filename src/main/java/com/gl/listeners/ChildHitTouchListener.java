/*
 * Maps a touch on the letter index strip to the letter view under it and hands that view to the
 * contacts activity for selection. Press and drag run the same scan, so sliding a finger along the
 * strip keeps selecting letters.
 */
package com.gl.listeners;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quadalor.activity.contacts.KcContactsListActivity;

/**
 * 子项触摸点击监听
 */
public class ChildHitTouchListener implements View.OnTouchListener {
	final KcContactsListActivity activity;
	private final int childCount;

	public ChildHitTouchListener(KcContactsListActivity activity, int childCount) {
		this.activity = activity;
		this.childCount = childCount;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 查找点击的字符，根据此字符定位字符列表
		int x = (int) event.getX();
		int y = (int) event.getY();
		Rect rect = new Rect();
		// This first hit rect only provides a reusable Rect object, because each child's hit rect
		// overwrites it in the loops below.
		v.getHitRect(rect);
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// The event coordinates are relative to v, while each child's hit rect is in the
			// letter layout's coordinates, so matches line up when v is that layout. childCount is
			// expected not to exceed the layout's child count.
			for (int i = 0; i < childCount; i++) {
				View view = ((ViewGroup) KcContactsListActivity.getLetterLayout(activity))
						.getChildAt(i);
				view.getHitRect(rect);
				if (rect.contains(x, y)) {
					KcContactsListActivity.selectLetterView(activity, view);
					// Consuming the down event keeps the following move events coming to this
					// listener.
					return true;
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			for (int i = 0; i < childCount; i++) {
				View view = ((ViewGroup) KcContactsListActivity.getLetterLayout(activity))
						.getChildAt(i);
				view.getHitRect(rect);
				if (rect.contains(x, y)) {
					KcContactsListActivity.selectLetterView(activity, view);
					return true;
				}
			}
		}

		// Other actions, such as lifting the finger, and touches between letters are left
		// unconsumed.
		return false;
	}
}
