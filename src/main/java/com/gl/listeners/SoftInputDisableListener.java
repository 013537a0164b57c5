/*
 * Touch listener for the dial field that stops the on-screen keyboard from appearing while still
 * passing the touch on. On API level 10 and below it sets the field's input type to none. On later
 * levels it keeps the keyboard hidden through the window's soft input mode and turns off
 * show-on-focus on the EditText by reflection.
 */
package com.gl.listeners;

import android.os.Build;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.quadalor.activity.ui.KcDialActivity;

import java.lang.reflect.Method;

public class SoftInputDisableListener implements View.OnTouchListener{
	final KcDialActivity activity;

	public SoftInputDisableListener(KcDialActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		 // For example, API 10 takes the input-type route, while API 11 and above take the
		 // window-and-reflection route.
		 if (Build.VERSION.SDK_INT <= 10) {
			 KcDialActivity.getDialEditText(activity).setInputType(InputType.TYPE_NULL);
	        } else {
	        	activity.getWindow().setSoftInputMode(
	                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	            try {
	                Class<EditText> cls = EditText.class;
	                Method setSoftInputShownOnFocus;
	                // Looked up by name at run time, so a level that lacks this method only prints
	                // a stack trace and the next attempt still runs.
	                setSoftInputShownOnFocus = cls.getMethod(
	                        "setSoftInputShownOnFocus", boolean.class);
	                setSoftInputShownOnFocus.setAccessible(true);
	                setSoftInputShownOnFocus.invoke(KcDialActivity.getDialEditText(activity), false);

	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            // Second attempt under the other method name. Each name is tried independently, so
	            // either one succeeding is enough.
	            try {
	                Class<EditText> cls = EditText.class;
	                Method setShowSoftInputOnFocus;
	                setShowSoftInputOnFocus = cls.getMethod(
	                        "setShowSoftInputOnFocus", boolean.class);
	                setShowSoftInputOnFocus.setAccessible(true);
	                setShowSoftInputOnFocus.invoke(KcDialActivity.getDialEditText(activity), false);

	            } catch (Exception e2) {
	                e2.printStackTrace();
	            }
	        }
		// Returning false leaves the touch unconsumed, so the EditText still receives and handles
		// it.
		return false;
	}
}
