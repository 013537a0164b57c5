/*
 * Stand-in for the JZAD ad SDK's download progress bar, which can't be had here: a plain ProgressBar
 * holding the package name of the app it downloads.
 */
package com.jalmetix.common.component;

import android.content.Context;
import android.widget.ProgressBar;

public class JZADProgressBar extends ProgressBar {
	private String apppackagename;

	public JZADProgressBar(Context context) { super(context); }
	public String getApppackagename() { return apppackagename; }
}
