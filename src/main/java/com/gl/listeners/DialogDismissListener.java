/*
 * A dialog button handler that only dismisses the dialog it was clicked in. The stored recharge
 * activity is not used, and the button index is ignored.
 */
package com.gl.listeners;

import android.content.DialogInterface;

import com.quadalor.activity.recharge.KcRechargeAll;

/**
 * 对话框按钮事件监听器，关闭对话框
 * 
 */
public class DialogDismissListener implements DialogInterface.OnClickListener {
    final KcRechargeAll recharge ;
    public DialogDismissListener(KcRechargeAll recharge) {
		this.recharge=recharge;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
