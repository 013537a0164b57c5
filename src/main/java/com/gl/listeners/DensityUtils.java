package com.gl.listeners;

import android.content.Context;

/**
 * dp与像素换算
 */
public class DensityUtils {

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 rounds half up. For example, 3 dp at density 1.5 is 4.5, which gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
