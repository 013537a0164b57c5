package com.gl.listeners;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.quadalor.activity.service.KcUpgradeActivity;

/**
 * Dialog button that only dismisses the dialog; the activity is unused.
 */
public class DismissDialogListener2 implements OnClickListener{
	final KcUpgradeActivity activity;
	
	public DismissDialogListener2(KcUpgradeActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
