/*
 * Keeps the system keyboard from appearing when the picker's search field is touched, and shows
 * the custom keyboard instead. At API level 10 and below it sets the field's input type to
 * TYPE_NULL. On newer levels it hides the window's soft input and calls two named methods by
 * reflection with false.
 */
package com.gl.listeners;

import android.os.Build;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.quadalor.activity.recommend.KcContactsSelectActivity;

import java.lang.reflect.Method;

public class SearchInputTouchListener implements View.OnTouchListener {
	
	final KcContactsSelectActivity activity;
	
	public SearchInputTouchListener (KcContactsSelectActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (Build.VERSION.SDK_INT <= 10) {
			KcContactsSelectActivity.getSearchEdit(activity).setInputType(InputType.TYPE_NULL);
		} else {
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			// Each method name is tried in its own try block, so a missing method only prints a
			// stack trace and the other call still runs.
			try {
				Method setShowSoftInputOnFocus = EditText.class.getMethod("setSoftInputShownOnFocus",boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(KcContactsSelectActivity.getSearchEdit(activity), false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(KcContactsSelectActivity.getSearchEdit(activity), false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
       KcContactsSelectActivity.getKeyboardView().setVisibility(View.VISIBLE);
       // Returning false leaves the touch unconsumed, so the field's own touch handling still
       // runs.
       return false;
	}
}
