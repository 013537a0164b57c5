/*
 * Closes the dialog activity when the attached view is clicked; nothing else happens on click.
 */
package com.gl.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import com.quadalor.activity.ui.KcDialogActivity;

/**
 * 对话框关闭事件
 *
 */
public class DialogCloseListener implements OnClickListener{
	final KcDialogActivity activity ;

	public DialogCloseListener(KcDialogActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		
	}

}
