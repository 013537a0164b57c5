/*
 * Dialog button handler for the upgrade screen that dismisses the dialog whichever button index is
 * passed.
 */
package com.gl.listeners;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.quadalor.activity.service.KcUpgradeActivity;

public class UpgradeDismissDialogListener implements OnClickListener{
	final KcUpgradeActivity activity;
	
	public UpgradeDismissDialogListener(KcUpgradeActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
