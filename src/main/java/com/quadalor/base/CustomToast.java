package com.quadalor.base;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示框，新的提示替换正在显示的提示
 */
public class CustomToast {

	private final Context context;
	private Toast toast;

	public CustomToast(Context context) {
		this.context = context;
	}

	public void show(String text, int duration) {
		// Cancelling the previous toast lets the new text show at once instead of waiting in a
		// queue.
		if (toast != null)
			toast.cancel();
		toast = Toast.makeText(context, text, duration);
		toast.show();
	}

	public void show(int resId, int duration) {
		show(context.getResources().getString(resId), duration);
	}
}
