/*
 * Single-method callback interface whose onTabReselect hands the implementer a View.
 */
package com.gl.listeners;

import android.view.View;

public interface TabReselectListener {
	public void onTabReselect(View view);
}
