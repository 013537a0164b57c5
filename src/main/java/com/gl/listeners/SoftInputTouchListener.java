/*
 * Keeps the soft keyboard from appearing when this view is touched, then shows the quick search
 * view. The touch is never consumed, so the view's own touch handling still runs.
 */
package com.gl.listeners;

import android.os.Build;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;

import com.quadalor.activity.contacts.KcContactsListActivity;

import java.lang.reflect.Method;

/**
 * 软输入触摸监听
 */
public class SoftInputTouchListener implements View.OnTouchListener {
	final KcContactsListActivity activity;

	public SoftInputTouchListener(KcContactsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final int sdkInt = Build.VERSION.SDK_INT;
		// On API level 10 and below, the TYPE_NULL input type stops the search field from asking
		// for a keyboard.
		if (sdkInt <= 10) {
			KcContactsListActivity.getSearchEditText(activity).setInputType(InputType.TYPE_NULL);
		} else {
			// On newer levels, the window-level hidden state is combined with turning off
			// show-on-focus on the search field through reflection.
			activity.getWindow().setSoftInputMode(
					LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			Class<EditText> cls = EditText.class;
			Method setSoftInputShownOnFocus;
			try {
				// Both method names are tried in turn. If the running platform lacks one, the
				// lookup throws, the stack trace is printed, and the second attempt still runs.
				setSoftInputShownOnFocus = cls.getMethod(
						"setSoftInputShownOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(KcContactsListActivity
						.getSearchEditText(activity), false);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				setSoftInputShownOnFocus = cls.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				setSoftInputShownOnFocus.setAccessible(true);
				setSoftInputShownOnFocus.invoke(KcContactsListActivity
						.getSearchEditText(activity), false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		KcContactsListActivity.getQuickSearchView().setVisibility(View.VISIBLE);
		// Returning false passes the event on to the view's normal handling.
		return false;
	}
}
