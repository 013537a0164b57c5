/*
 * Dialog created with a given theme. setTheme only stores the value in a field and does not
 * restyle the dialog.
 */
package com.gl.listeners;

import android.app.Dialog;
import android.content.Context;

public class StyledDialog extends Dialog {

	private int theme;

	public StyledDialog(Context context, int theme) {
		super(context, theme);
	}

	public void setTheme(int theme) {
		this.theme = theme;
	}
}
